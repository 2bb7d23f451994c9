/*
 * Builds the pair of session token and current company id that company-scoped requests need. Both
 * sources are combined with `Single.zip`, so the result is emitted only once both have succeeded.
 * A failure of either, including a missing company, fails the whole result.
 */
package app.user

import app.company.CompanyWithToken
import app.session.SessionManager
import app.user2.UserStorage
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import lv.chi.core.errors.ResponseError

class CompanyContextLoader(
    private val sessionService: SessionManager,
    private val userStore: UserStorage
) {
    fun getCompanyContext(): Single<CompanyWithToken> =
        Single.zip(
            sessionService.getTokenSingle(),
            userStore.observeCompanyId().flatMap { (companyId) ->
                companyIdOrError(companyId)
            },
            TokenCompanyCombiner()
        )

    operator fun invoke(): Single<CompanyWithToken> = getCompanyContext()

    private fun companyIdOrError(companyId: String?): Single<String> =
        when {
            companyId != null -> Single.just(companyId)
            else -> Single.error(ResponseError.NoCompany)
        }

    private class TokenCompanyCombiner : BiFunction<String, String, CompanyWithToken> {
        override fun apply(token: String, companyId: String): CompanyWithToken {
            return CompanyWithToken(token, companyId)
        }
    }
}

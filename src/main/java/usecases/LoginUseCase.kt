/*
 * Completes only after sign-in and then the allCompanies load both succeed. A failed company fetch
 * fails the login too, and the list itself is discarded.
 */
package usecases

import app.session.SessionManager
import company.selection.CompanyListCache
import io.reactivex.Completable

class LoginUseCase(private val sessionManager: SessionManager, private val companyListCache: CompanyListCache) {
    operator fun invoke(phoneNumber: String, code: String): Completable =
        sessionManager.signIn(phoneNumber, code).andThen(companyListCache.allCompanies.ignoreElement())
}

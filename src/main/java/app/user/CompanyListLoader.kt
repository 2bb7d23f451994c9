/*
 * Loads the user's companies from the API and maps each response into the app's company model.
 */
package app.user

import app.api.ApiService
import app.company.UserCompanyInfo
import app.company.UserRole
import app.session.SessionManager
import io.reactivex.Single
import lv.chi.data.model.user.UserCompaniesResponse

class CompanyListLoader(
    private val sessionService: SessionManager,
    private val apiService: ApiService
) {
    fun getCompanies(): Single<List<UserCompanyInfo>> =
        sessionService.getTokenSingle()
            .flatMap { apiService.getUserCompanies(it) }
            .map { resp ->
                resp.map { response: UserCompaniesResponse ->
                    UserCompanyInfo(
                        id = response.id,
                        title = response.title,
                        thumbnail = response.thumbnail,
                        role = UserRole.from(response.role),
                        stripeEnabled = response.stripeEnabled == true,
                        stripeInfoRequired = response.stripeInfoRequired == true
                    )
                }
            }
}

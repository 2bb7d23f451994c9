/*
 * Loads the token and company id, asks the backend for the onboarding link, and emits only the
 * link text from the response.
 */
package app.repository

import app.api.ApiService
import app.user.CompanyContextLoader
import io.reactivex.Single

/**
 * The Stripe onboarding page of the current company; the page returns to redirectUrl when done.
 */
class DetailRepository(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService
) {
    operator fun invoke(redirectUrl: String): Single<String> =
        getTokenAndCompanyUseCase.getCompanyContext().flatMap { context ->
            apiService.getStripeLink(context.token, context.companyId, redirectUrl)
        }.map { it.link }
}

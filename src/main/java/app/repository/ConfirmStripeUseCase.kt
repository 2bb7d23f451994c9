/*
 * Loads the token and company id, then sends Stripe's returned state and code to the backend;
 * fails if either step fails.
 */
package app.repository

import app.api.ApiService
import app.user.CompanyContextLoader
import io.reactivex.Completable

/**
 * Completes the current company's Stripe onboarding with the state and code Stripe redirected with.
 */
class ConfirmStripeUseCase(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService
) {
    operator fun invoke(state: String, code: String): Completable =
        getTokenAndCompanyUseCase.getCompanyContext().flatMapCompletable { context ->
            apiService.connectStripe(context.token, context.companyId, state, code)
        }
}

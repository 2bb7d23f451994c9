/*
 * Builds a ConfirmStripeUseCase from a CompanyContextLoader and an ApiService, both fetched from
 * the scope on every invocation.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ConfirmStripeUseCase
import app.user.CompanyContextLoader

internal object PairServiceFactoryP : (Scope, ParametersHolder) -> ConfirmStripeUseCase {
    /**
     * Resolves the same two types as PairServiceFactoryO, so it depends on the same definitions.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): ConfirmStripeUseCase = ConfirmStripeUseCase(factory.get(CompanyContextLoader::class, null, null), factory.get(ApiService::class, null, null))
}

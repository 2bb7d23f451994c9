/*
 * Builds a CompanyStripeSetup from a CompanyContextLoader, an ApiService and a DateFormatter
 * resolved from the Koin scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api.ApiService
import app.repository.CompanyStripeSetup
import app.time.DateFormatter
import app.user.CompanyContextLoader

internal object TripleServiceFactoryL : (Scope, ParametersHolder) -> CompanyStripeSetup {
    /**
     * Compared with the ConfirmStripeUseCase from PairServiceFactoryP, this also needs a
     * DateFormatter definition.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): CompanyStripeSetup = CompanyStripeSetup(factory.get(CompanyContextLoader::class, null, null), factory.get(ApiService::class, null, null), factory.get(DateFormatter::class, null, null))
}

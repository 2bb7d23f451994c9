/*
 * Builds a ServiceTicketsLoader from a CompanyContextLoader, an ApiService and a
 * FormatPriceUseCase.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.format.FormatPriceUseCase
import app.slot2.ServiceTicketsLoader
import app.user.CompanyContextLoader

internal object TripleServiceFactoryN0 : (Scope, ParametersHolder) -> ServiceTicketsLoader {
    /**
     * SextServiceFactoryW and TripleServiceFactoryV0 also resolve FormatPriceUseCase, so all three
     * depend on its unqualified definition.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): ServiceTicketsLoader = ServiceTicketsLoader(factory.get(CompanyContextLoader::class, null, null), factory.get(ApiService::class, null, null), factory.get(FormatPriceUseCase::class, null, null))
}

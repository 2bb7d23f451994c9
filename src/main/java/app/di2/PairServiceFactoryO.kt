/*
 * Builds a DetailRepository from the scope's CompanyContextLoader and ApiService.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.DetailRepository
import app.user.CompanyContextLoader

internal object PairServiceFactoryO : (Scope, ParametersHolder) -> DetailRepository {
    /**
     * A null qualifier and null parameters select the default, unnamed definition of each type.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): DetailRepository = DetailRepository(factory.get(CompanyContextLoader::class, null, null), factory.get(ApiService::class, null, null))
}

package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.SearchRepository
import app.user.CompanyContextLoader

/**
 * Builds SearchRepository with CompanyContextLoader and ApiService, both resolved
 * unqualified and without parameters.
 */
internal object TripleServiceFactoryN : (Scope, ParametersHolder) -> SearchRepository {
    override fun invoke(factory: Scope, params: ParametersHolder): SearchRepository = SearchRepository(factory.get(CompanyContextLoader::class, null, null), factory.get(ApiService::class, null, null))
}

/*
 * Builds a SearchService from a UserStorage, a SessionManager and an ApiService looked up in the
 * scope.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.SearchService
import app.session.SessionManager
import app.user2.UserStorage

internal object TripleServiceFactoryQ : (Scope, ParametersHolder) -> SearchService {
    /**
     * UserStorage comes first. Unlike the SearchRepository from TripleServiceFactoryN, this uses
     * SessionManager rather than CompanyContextLoader.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): SearchService = SearchService(factory.get(UserStorage::class, null, null), factory.get(SessionManager::class, null, null), factory.get(ApiService::class, null, null))
}

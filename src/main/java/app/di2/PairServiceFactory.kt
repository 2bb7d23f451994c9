/*
 * Builds a CompanyListLoader for Koin from the scope's SessionManager and ApiService, both looked
 * up without a qualifier.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session.SessionManager
import app.user.CompanyListLoader

internal object PairServiceFactory : (Scope, ParametersHolder) -> CompanyListLoader {
    /**
     * Lookups follow the constructor's argument order, and each call constructs a new loader.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): CompanyListLoader = CompanyListLoader(factory.get(SessionManager::class, null, null), factory.get(ApiService::class, null, null))
}

/*
 * Builds a ServiceReserver from a SessionManager and an ApiService resolved from the Koin scope.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session.SessionManager
import app.slot2.ServiceReserver

internal object PairServiceFactoryR0 : (Scope, ParametersHolder) -> ServiceReserver {
    /**
     * Like the reservation factories S, T and V, it pairs SessionManager with ApiService.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): ServiceReserver = ServiceReserver(factory.get(SessionManager::class, null, null), factory.get(ApiService::class, null, null))
}

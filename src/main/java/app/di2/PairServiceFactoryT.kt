/*
 * Builds a ReservationDeleter from the scope's SessionManager and ApiService.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.reservation4.ReservationDeleter
import app.session.SessionManager

internal object PairServiceFactoryT : (Scope, ParametersHolder) -> ReservationDeleter {
    /**
     * Each invocation constructs a new instance. Whether that instance is shared depends on how
     * the definition is registered.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): ReservationDeleter = ReservationDeleter(factory.get(SessionManager::class, null, null), factory.get(ApiService::class, null, null))
}

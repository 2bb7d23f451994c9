/*
 * Builds a ReservationLoader from SessionManager and ApiService, the same pair that the
 * reservation deleter and canceller factories use.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.reservation4.ReservationLoader
import app.session.SessionManager

internal object PairServiceFactoryS : (Scope, ParametersHolder) -> ReservationLoader {
    /**
     * If either type has no definition, Koin throws here.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): ReservationLoader = ReservationLoader(factory.get(SessionManager::class, null, null), factory.get(ApiService::class, null, null))
}

/*
 * Builds a ReservationCanceller from a SessionManager and an ApiService looked up in the Koin
 * scope.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.reservation4.ReservationCanceller
import app.session.SessionManager

internal object PairServiceFactoryV : (Scope, ParametersHolder) -> ReservationCanceller {
    /**
     * Arguments are positional: SessionManager comes first, then ApiService.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): ReservationCanceller = ReservationCanceller(factory.get(SessionManager::class, null, null), factory.get(ApiService::class, null, null))
}

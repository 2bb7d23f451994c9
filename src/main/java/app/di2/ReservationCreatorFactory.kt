/*
 * Builds a ReservationCreator for Koin from the session manager, API service and date formatter
 * held in the scope. Each get call throws if its type is not registered, and the parameters holder
 * goes unused.
 */
package app.di2

import app.api.ApiService
import app.reservation4.ReservationCreator
import app.session.SessionManager
import app.time.DateFormatter
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReservationCreatorFactory : Lambda<ReservationCreator>(2), (Scope, ParametersHolder) -> ReservationCreator {
    override fun invoke(
        factory: Scope,
        params: ParametersHolder
    ): ReservationCreator = ReservationCreator(
        factory.get(SessionManager::class, null, null),
        factory.get(ApiService::class, null, null),
        factory.get(DateFormatter::class, null, null)
    )
}

/*
 * Builds a ReservationSaver for Koin with the same three dependencies, in the same order, as
 * ReservationCreatorFactory: session manager, API service, then date formatter. Call parameters
 * are ignored.
 */
package app.di2

import app.api.ApiService
import app.reservation4.ReservationSaver
import app.session.SessionManager
import app.time.DateFormatter
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReservationSaverFactory : Lambda<ReservationSaver>(2), (Scope, ParametersHolder) -> ReservationSaver {
    override fun invoke(
        factory: Scope,
        params: ParametersHolder
    ): ReservationSaver = ReservationSaver(
        factory.get(SessionManager::class, null, null),
        factory.get(ApiService::class, null, null),
        factory.get(DateFormatter::class, null, null)
    )
}

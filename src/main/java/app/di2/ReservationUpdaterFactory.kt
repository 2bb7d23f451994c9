/*
 * Builds a ReservationUpdater for Koin from a CompanyContextLoader and the API service, both
 * resolved from the scope with no qualifier. The parameters holder passed in goes unused.
 */
package app.di2

import app.api.ApiService
import app.slot2.ReservationUpdater
import app.user.CompanyContextLoader
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReservationUpdaterFactory : Lambda<ReservationUpdater>(2), (Scope, ParametersHolder) -> ReservationUpdater {
    override fun invoke(
        factory: Scope,
        params: ParametersHolder
    ): ReservationUpdater  = ReservationUpdater(
        factory.get(CompanyContextLoader::class, null, null),
        factory.get(ApiService::class, null, null)
    )
}

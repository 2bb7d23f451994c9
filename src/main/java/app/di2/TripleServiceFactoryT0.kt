/*
 * Builds a SlotReservationsLoader from a CompanyContextLoader, an ApiService and a
 * LanraNexReservationMapper, which is aliased locally as SlotRules.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.slot2.SlotReservationsLoader
import app.slot2.LanraNexReservationMapper as SlotRules
import app.user.CompanyContextLoader

internal object TripleServiceFactoryT0 : (Scope, ParametersHolder) -> SlotReservationsLoader {
    /**
     * The alias does not create a separate type, so this lookup hits the same
     * LanraNexReservationMapper definition that QuadServiceFactoryU0 uses.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): SlotReservationsLoader = SlotReservationsLoader(factory.get(CompanyContextLoader::class, null, null), factory.get(ApiService::class, null, null), factory.get(SlotRules::class, null, null))
}

/*
 * Assembles a SlotClientsFeature from seven scope lookups, passed positionally in the order its
 * constructor declares.
 */
package app.di

import lv.chi.spendo.business.ui.slot.clients.SlotClientsFeature
import app.reservation2.ReservationCommentSender
import app.reservation4.CheckInSlotRepository
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import app.slot2.ReservationUpdater
import app.slot2.SlotDetailsLoader2
import app.slot2.SlotReservationsLoader
import app.slots.SlotClientListItemMapper
import org.koin.core.parameter.ParametersHolder

internal object SlotClientsViewModelFactory : (Scope, ParametersHolder) -> SlotClientsFeature {

    override fun invoke(p1: Scope, p2: ParametersHolder): SlotClientsFeature {
        // All seven classes here are also requested by ViewModelFactoryElevenArgs. Whether both
        // objects receive the same instances depends on how each class is defined in Koin, not on
        // this code.
        return SlotClientsFeature(
            p1.get(SchedulerProvider::class, null, null),
            p1.get(SlotReservationsLoader::class, null, null),
            p1.get(ReservationCommentSender::class, null, null),
            p1.get(CheckInSlotRepository::class, null, null),
            p1.get(SlotClientListItemMapper::class, null, null),
            p1.get(ReservationUpdater::class, null, null),
            p1.get(SlotDetailsLoader2::class, null, null),
        )
    }

}

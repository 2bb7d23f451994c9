/*
 * Builds a SlotClientsViewModel from eleven scope lookups, the largest set among these factories.
 * SlotClientsFeature, built by SlotClientsViewModelFactory, draws on a subset of the same classes.
 */
package app.di

import lv.chi.spendo.business.ui.slot.clients.SlotClientsViewModel
import app.reservation2.ReservationCommentSender
import app.reservation4.CheckInSlotRepository
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import app.slot2.CompanySlotsLoader
import app.slot2.ParticipantsPdfDownloader
import app.slot2.ReservationUpdater
import app.slot2.ServiceReserver
import app.slot2.SlotDetailsLoader2
import app.slot2.SlotReservationsLoader
import app.slots.SlotClientListItemMapper
import app.time.DateFormatter
import org.koin.core.parameter.ParametersHolder

internal object ViewModelFactoryElevenArgs : (Scope, ParametersHolder) -> SlotClientsViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): SlotClientsViewModel {
        // Positional order here is schedulers, DateFormatter, SlotReservationsLoader,
        // ServiceReserver, ReservationCommentSender, CheckInSlotRepository,
        // SlotClientListItemMapper, ReservationUpdater, ParticipantsPdfDownloader,
        // CompanySlotsLoader, SlotDetailsLoader2. Adding a dependency means inserting it at the
        // same index the constructor uses.
        return SlotClientsViewModel(
            p1.get(SchedulerProvider::class, null, null),
            p1.get(DateFormatter::class, null, null),
            p1.get(SlotReservationsLoader::class, null, null),
            p1.get(ServiceReserver::class, null, null),
            p1.get(ReservationCommentSender::class, null, null),
            p1.get(CheckInSlotRepository::class, null, null),
            p1.get(SlotClientListItemMapper::class, null, null),
            p1.get(ReservationUpdater::class, null, null),
            p1.get(ParticipantsPdfDownloader::class, null, null),
            p1.get(CompanySlotsLoader::class, null, null),
            p1.get(SlotDetailsLoader2::class, null, null)
        )
    }

}

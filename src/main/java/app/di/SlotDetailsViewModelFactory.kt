package app.di

import lv.chi.spendo.business.ui.slot.details.SlotDetailsStore
import mapper.slot.DetailsMapper
import app.rx2.SchedulerProvider
import scope.Scope
import app.slot2.CancelSlotUseCase
import app.slot2.SlotDetailsLoader2

/**
 * Builds a SlotDetailsStore from four scope lookups, passed in the positional order its
 * constructor expects; the second argument is unused.
 */
internal object SlotDetailsViewModelFactory : (Scope, dw.a_2) -> SlotDetailsStore {
    override fun invoke(p1: Scope, p2: dw.a_2): SlotDetailsStore {
        return SlotDetailsStore(
            p1.get(SchedulerProvider::class, null, null) as SchedulerProvider,
            p1.get(SlotDetailsLoader2::class, null, null) as SlotDetailsLoader2,
            p1.get(DetailsMapper::class, null, null) as DetailsMapper,
            p1.get(CancelSlotUseCase::class, null, null) as CancelSlotUseCase
        )
    }

}

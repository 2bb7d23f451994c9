package app.di

import lv.chi.spendo.business.ui.slot.copy.CopySlotsViewModel
import app.rx2.SchedulerProvider
import scope.Scope
import app.slot2.SlotCopier

/**
 * Builds a CopySlotsViewModel from the scheduler provider and the slot copier, passed by name; the
 * second argument is ignored.
 */
internal object SlotCopyViewModelFactory : (Scope, dw.a_2) -> CopySlotsViewModel {
    override fun invoke(p1: Scope, p2: dw.a_2): CopySlotsViewModel {
        return CopySlotsViewModel(
            schedulerProvider = p1.get(SchedulerProvider::class, null, null) as SchedulerProvider,
            slotCopier = p1.get(SlotCopier::class, null, null) as SlotCopier,
        )
    }

}

/*
 * Builds a CopySlotsViewModel from two lookups in the given scope. They are bound by parameter
 * name, so the order of the two argument lines below does not matter.
 */
package app.di

import lv.chi.spendo.business.ui.slot.copy.CopySlotsViewModel
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import app.slot2.SlotCopier
import org.koin.core.parameter.ParametersHolder

internal object SlotCopyViewModelFactory : (Scope, ParametersHolder) -> CopySlotsViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): CopySlotsViewModel {
        return CopySlotsViewModel(
            schedulers = p1.get(SchedulerProvider::class, null, null),
            copySlotsUseCase = p1.get(SlotCopier::class, null, null),
        )
    }

}

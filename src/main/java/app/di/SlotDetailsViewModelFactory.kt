/*
 * Builds a SlotDetailsStore from four scope lookups passed positionally: scheduler provider,
 * SlotDetailsLoader2, DetailsMapper and CancelSlotUseCase.
 */
package app.di

import lv.chi.spendo.business.ui.slot.details.SlotDetailsStore
import mapper.slot.DetailsMapper
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import app.slot2.CancelSlotUseCase
import app.slot2.SlotDetailsLoader2
import org.koin.core.parameter.ParametersHolder

internal object SlotDetailsViewModelFactory : (Scope, ParametersHolder) -> SlotDetailsStore {
    override fun invoke(p1: Scope, p2: ParametersHolder): SlotDetailsStore {
        // Each lookup passes a null qualifier and null parameters, so only the default definition
        // of each class can satisfy it.
        return SlotDetailsStore(
            p1.get(SchedulerProvider::class, null, null),
            p1.get(SlotDetailsLoader2::class, null, null),
            p1.get(DetailsMapper::class, null, null),
            p1.get(CancelSlotUseCase::class, null, null)
        )
    }

}

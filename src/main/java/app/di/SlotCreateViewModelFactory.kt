/*
 * Creates a CreateSlotViewModel by resolving six collaborators from the scope and passing them
 * positionally.
 */
package app.di

import app.analytics.AnalyticsTracker
import lv.chi.spendo.business.ui.slot.create.CreateSlotViewModel
import app.format.FormatPriceUseCase
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import app.slot2.ServiceTicketsLoader
import app.slot2.SlotSaver
import app.time.DateFormatter
import org.koin.core.parameter.ParametersHolder

internal object SlotCreateViewModelFactory : (Scope, ParametersHolder) -> CreateSlotViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): CreateSlotViewModel {
        // Positional arguments must track the constructor's parameter order. If any lookup lacks a
        // definition, Koin throws from this call and no view model is returned.
        return CreateSlotViewModel(
            p1.get(SchedulerProvider::class, null, null),
            p1.get(AnalyticsTracker::class, null, null),
            p1.get(DateFormatter::class, null, null),
            p1.get(FormatPriceUseCase::class, null, null),
            p1.get(SlotSaver::class, null, null),
            p1.get(ServiceTicketsLoader::class, null, null)
        )
    }

}

/*
 * Builds a SlotCheckoutStore from five scope lookups passed positionally.
 */
package app.di

import mapper.slot.DetailsMapper
import app.format.FormatPriceUseCase
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import app.slot2.SlotCheckoutService
import app.slot2.SlotDetailsLoader
import app.slot.SlotCheckoutStore
import org.koin.core.parameter.ParametersHolder

internal object ViewModelFactoryFiveArgs : (Scope, ParametersHolder) -> SlotCheckoutStore {
    override fun invoke(p1: Scope, p2: ParametersHolder): SlotCheckoutStore {
        // DetailsMapper is also requested by SlotDetailsViewModelFactory. Whether both stores get
        // one instance depends on its Koin definition alone.
        return SlotCheckoutStore(
            p1.get(SchedulerProvider::class, null, null),
            p1.get(
                DetailsMapper::class,
                null,
                null
            ),
            p1.get(SlotDetailsLoader::class, null, null),
            p1.get(FormatPriceUseCase::class, null, null),
            p1.get(SlotCheckoutService::class, null, null)
        )
    }

}

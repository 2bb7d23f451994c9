/*
 * Builds a ReservationHistoryStore from a scheduler provider, a CompanyReservationRepository and
 * an AppointmentItemMapper, resolved from the scope in that positional order.
 */
package app.di

import appointments.ui.AppointmentItemMapper
import appointments.history.ReservationHistoryStore
import app.reservation4.CompanyReservationRepository
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ViewModelFactoryThreeArgsB : (Scope, ParametersHolder) -> ReservationHistoryStore {

    override fun invoke(p1: Scope, p2: ParametersHolder): ReservationHistoryStore {
        // AppointmentItemMapper is also requested by FactoryOneArgB and
        // ViewModelFactoryEightArgsB, so its Koin definition alone decides whether these consumers
        // share one instance.
        return ReservationHistoryStore(
            p1.get(SchedulerProvider::class, null, null),
            p1.get(
                CompanyReservationRepository::class,
                null,
                null
            ),
            p1.get(AppointmentItemMapper::class, null, null)
        )
    }
}

package app.di

import appointments.ui.AppointmentItemMapper
import appointments.history.ReservationHistoryStore
import app.reservation4.CompanyReservationRepository
import app.rx2.SchedulerProvider
import scope.Scope

/**
 * Builds a ReservationHistoryStore from the scheduler provider, the company reservation repository
 * and the appointment item mapper; the second argument is ignored.
 */
internal object ViewModelFactoryThreeArgsB : (Scope, dw.a_2) -> ReservationHistoryStore {

    override fun invoke(p1: Scope, p2: dw.a_2): ReservationHistoryStore {
        return ReservationHistoryStore(
            p1.get(SchedulerProvider::class, null, null) as SchedulerProvider,
            p1.get(
                CompanyReservationRepository::class,
                null,
                null
            ) as CompanyReservationRepository,
            p1.get(AppointmentItemMapper::class, null, null) as AppointmentItemMapper
        )
    }
}

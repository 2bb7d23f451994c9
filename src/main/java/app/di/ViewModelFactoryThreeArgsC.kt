package app.di

import app.reservation2.ReservationCommentSender
import app.reject.RejectAppointmentViewModel
import app.rx2.SchedulerProvider
import scope.Scope
import app.slot2.CancelSlotUseCase

/**
 * Builds a RejectAppointmentViewModel from three positional scope lookups, including the comment
 * sender and the slot cancel use case; the second argument is unused.
 */
internal object ViewModelFactoryThreeArgsC : (Scope, dw.a_2) -> RejectAppointmentViewModel {
    override fun invoke(p1: Scope, p2: dw.a_2): RejectAppointmentViewModel {
        return RejectAppointmentViewModel(
            p1.get(
                SchedulerProvider::class,
                null, null
            ) as SchedulerProvider,
            p1.get(
                ReservationCommentSender::class,
                null,
                null
            ) as ReservationCommentSender,
            p1.get(
                CancelSlotUseCase::class,
                null, null
            ) as CancelSlotUseCase
        )
    }

}

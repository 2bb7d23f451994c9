/*
 * Builds a RejectAppointmentViewModel from three positional scope lookups: scheduler provider,
 * ReservationCommentSender and CancelSlotUseCase.
 */
package app.di

import app.reservation2.ReservationCommentSender
import app.reject.RejectAppointmentViewModel
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import app.slot2.CancelSlotUseCase
import org.koin.core.parameter.ParametersHolder

internal object ViewModelFactoryThreeArgsC : (Scope, ParametersHolder) -> RejectAppointmentViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): RejectAppointmentViewModel {
        // Each get names only a class. With a null qualifier and null parameters, Koin uses the
        // default definition and forwards nothing from the caller's ParametersHolder.
        return RejectAppointmentViewModel(
            p1.get(
                SchedulerProvider::class,
                null, null
            ),
            p1.get(
                ReservationCommentSender::class,
                null,
                null
            ),
            p1.get(
                CancelSlotUseCase::class,
                null, null
            )
        )
    }

}

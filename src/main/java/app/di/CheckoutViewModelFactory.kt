/*
 * Builds a CheckoutViewModel for Koin by resolving five collaborators from the given scope and
 * passing them by name to its constructor. Each call constructs a new view model.
 */
package app.di

import app.appointment.details.AppointmentMapper
import lv.chi.spendo.business.ui.appointment.checkout.CheckoutViewModel
import app.reservation4.PriceUpdater
import app.reservation4.ReservationDetailsLoader
import app.reservation4.ReservationEditor
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object CheckoutViewModelFactory : (Scope, ParametersHolder) -> CheckoutViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): CheckoutViewModel {
        // Kotlin evaluates arguments left to right. If a later lookup such as PriceUpdater has no
        // definition, the earlier instances have already been resolved before the exception leaves
        // invoke, and no view model is returned.
        return CheckoutViewModel(
            schedulers = p1.get(SchedulerProvider::class, null, null),
            getCompanyReservationDetailsUseCase = p1.get(
                ReservationDetailsLoader::class,
                null,
                null
            ),
            appointmentDetailsCardMapper = p1.get(
                AppointmentMapper::class,
                null,
                null
            ),
            finishReservationUseCase = p1.get(
                ReservationEditor::class,
                null,
                null
            ),
            createReservationPostPaymentUseCase = p1.get(
                PriceUpdater::class,
                null,
                null
            )
        )
    }

}

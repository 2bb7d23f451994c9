package app.di

import app.appointment.details.AppointmentMapper
import lv.chi.spendo.business.ui.appointment.checkout.CheckoutViewModel
import app.reservation4.PriceUpdater
import app.reservation4.ReservationDetailsLoader
import app.reservation4.ReservationEditor
import app.rx2.SchedulerProvider
import scope.Scope

/**
 * Builds a CheckoutViewModel from dependencies resolved out of the given scope. The second
 * argument is never read, so the view model gets nothing passed in at creation time.
 */
internal object CheckoutViewModelFactory : (Scope, dw.a_2) -> CheckoutViewModel {
    override fun invoke(p1: Scope, p2: dw.a_2): CheckoutViewModel {
        // Arguments are named, so the order of the lookups below does not have to match the
        // constructor; each cast fails at once if the scope returns another type.
        return CheckoutViewModel(
            schedulers = p1.get(SchedulerProvider::class, null, null) as SchedulerProvider,
            reservationLoader = p1.get(
                ReservationDetailsLoader::class,
                null,
                null
            ) as ReservationDetailsLoader,
            appointmentMapper = p1.get(
                AppointmentMapper::class,
                null,
                null
            ) as AppointmentMapper,
            reservationEditor = p1.get(
                ReservationEditor::class,
                null,
                null
            ) as ReservationEditor,
            priceUpdater = p1.get(
                PriceUpdater::class,
                null,
                null
            ) as PriceUpdater
        )
    }

}

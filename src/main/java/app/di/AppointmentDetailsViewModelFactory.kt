package app.di

import app.analytics.AnalyticsTracker
import app.appointment.details.AppointmentMapper
import lv.chi.spendo.business.ui.appointment.details.AppointmentDetailsViewModel
import app.reservation4.ReservationCanceller
import app.reservation4.ReservationDeleter
import app.reservation4.ReservationDetailsLoader
import app.reservation4.ReservationEditor
import app.reservation4.ReservationLoader
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import app.time.Clock
import org.koin.core.parameter.ParametersHolder

/**
 * Builds an AppointmentDetailsViewModel from nine scope lookups; the second argument is unused.
 */
internal object AppointmentDetailsViewModelFactory : (Scope, ParametersHolder) -> AppointmentDetailsViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppointmentDetailsViewModel {
        // Named arguments keep the two loader types apart: reservationLoader takes the
        // ReservationDetailsLoader and reservationLoader2 takes the ReservationLoader. Switching
        // those names swaps which loader the view model gets and fails to compile only if the
        // parameter types differ.
        return AppointmentDetailsViewModel(
            schedulers = p1.get(SchedulerProvider::class, null, null) as SchedulerProvider,
            tracker = p1.get(AnalyticsTracker::class, null, null) as AnalyticsTracker,
            currentTime = p1.get(Clock::class, null, null) as Clock,
            getCompanyReservationDetailsUseCase = p1.get(
                ReservationDetailsLoader::class,
                null,
                null
            ) as ReservationDetailsLoader,
            appointmentDetailsCardMapper = p1.get(
                AppointmentMapper::class,
                null,
                null
            ) as AppointmentMapper,
            confirmReservationUseCase = p1.get(
                ReservationCanceller::class,
                null,
                null
            ) as ReservationCanceller,
            finishReservationUseCase = p1.get(
                ReservationEditor::class,
                null,
                null
            ) as ReservationEditor,
            deleteReservationUseCase = p1.get(
                ReservationDeleter::class,
                null,
                null
            ) as ReservationDeleter,
            cancelReservationPostPaymentUseCase = p1.get(
                ReservationLoader::class,
                null,
                null
            ) as ReservationLoader,
        )
    }

}

/*
 * Supplies an AppointmentDetailsViewModel to Koin. A stateless function object, shaped like a Koin
 * definition, takes the resolving scope and a parameters holder. Each call returns a new view
 * model whose nine dependencies are all looked up from that scope.
 */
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
 * As a Kotlin object this has a single shared instance with no fields, so one factory serves every
 * resolution without carrying state between calls.
 */
internal object AppointmentDetailsViewModelFactory : (Scope, ParametersHolder) -> AppointmentDetailsViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppointmentDetailsViewModel {
        // Named arguments tie each lookup to a constructor parameter, so reordering these lines
        // changes nothing. Each get passes no qualifier and no parameters, so Koin must hold an
        // unqualified definition for every class requested, else the lookup throws.
        return AppointmentDetailsViewModel(
            schedulers = p1.get(SchedulerProvider::class, null, null),
            tracker = p1.get(AnalyticsTracker::class, null, null),
            currentTime = p1.get(Clock::class, null, null),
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
            confirmReservationUseCase = p1.get(
                ReservationCanceller::class,
                null,
                null
            ),
            finishReservationUseCase = p1.get(
                ReservationEditor::class,
                null,
                null
            ),
            deleteReservationUseCase = p1.get(
                ReservationDeleter::class,
                null,
                null
            ),
            cancelReservationPostPaymentUseCase = p1.get(
                ReservationLoader::class,
                null,
                null
            ),
        )
    }

}

/*
 * Creates a ReservationCodesStore from seven scope lookups, handing them over positionally.
 */
package app.di

import app.appointment.details.AppointmentMapper
import app.certificate.CertificateSdk
import app.locale.LocaleManager
import lv.chi.spendo.business.ui.codes.ReservationCodesStore
import app.reservation4.CheckInSlotRepository
import app.reservation4.ReservationDetailsLoader
import app.reservation4.ReservationEditor
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object CodesViewModelFactory : (Scope, ParametersHolder) -> ReservationCodesStore {
    override fun invoke(p1: Scope, p2: ParametersHolder): ReservationCodesStore {
        // These arguments are positional, so their order must match the ReservationCodesStore
        // constructor. A swap fails to compile only where the swapped types are not assignable to
        // each other's parameters.
        return ReservationCodesStore(
            p1.get(SchedulerProvider::class, null, null),
            p1.get(ReservationDetailsLoader::class, null, null),
            p1.get(AppointmentMapper::class, null, null),
            p1.get(CheckInSlotRepository::class, null, null),
            p1.get(ReservationEditor::class, null, null),
            p1.get(CertificateSdk::class, null, null),
            p1.get(LocaleManager::class, null, null),
        )
    }

}

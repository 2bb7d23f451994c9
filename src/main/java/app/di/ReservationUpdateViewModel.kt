/*
 * Despite its name, this definition builds a ReservationUpdateStore from five resolved
 * dependencies; viewModel in AppModule binds it by that store's class, not by this value's name.
 */
package app.di

import lv.chi.spendo.business.ui.appointment.update.reservation.ReservationUpdateStore
import org.koin.core.definition.Definition

val ReservationUpdateViewModel: Definition<ReservationUpdateStore> = {
    ReservationUpdateStore(
        schedulers = get(),
        tracker = get(),
        saveReservationUseCase = get(),
        dateConverters = get(),
        formatPriceUseCase = get()
    )
}

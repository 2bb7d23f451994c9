/*
 * Builds UpdateTimeViewModel from schedulers, saveTimeReservationUseCase and dateConverters;
 * AppModule registers it with viewModel.
 */
package app.di

import lv.chi.spendo.business.ui.appointment.update.time.UpdateTimeViewModel
import org.koin.core.definition.Definition

val TimeUpdateViewModel: Definition<UpdateTimeViewModel> = {
    UpdateTimeViewModel(
        schedulers = get(),
        saveTimeReservationUseCase = get(),
        dateConverters = get()
    )
}

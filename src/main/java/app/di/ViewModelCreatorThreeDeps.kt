/*
 * Builds a TimeSlotsFeature from a SchedulerProvider, TimeslotsRepository and ReservationMover,
 * each resolved by type from the Koin scope.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.reservation2.ReservationMover
import app.rx2.SchedulerProvider
import app.renraren.TimeSlotsFeature
import app.timeslots.TimeslotsRepository

/**
 * The ParametersHolder is ignored, so every instance depends only on what the scope resolves.
 */
internal val ViewModelCreatorThreeDeps: (Scope, ParametersHolder) -> TimeSlotsFeature = { scope, _ ->
    TimeSlotsFeature(
        schedulers = scope.get<SchedulerProvider>(),
        loadTimeslotsUseCase = scope.get<TimeslotsRepository>(),
        moveReservationUseCase = scope.get<ReservationMover>(),
    )
}

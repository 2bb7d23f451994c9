package app.di

import injection.Scope
import parameters.ParametersHolder
import app.reservation2.ReservationMover
import app.rx2.SchedulerProvider
import app.renraren.TimeSlotsFeature
import app.timeslots.TimeslotsRepository

/**
 * Creates a TimeSlotsFeature from three scope lookups; passed parameters are discarded, and a
 * missing binding fails at resolution.
 */
internal val ViewModelCreatorThreeDeps: (Scope, ParametersHolder) -> TimeSlotsFeature = { scope, _ ->
    TimeSlotsFeature(
        rx = scope.get<SchedulerProvider>(),
        repo = scope.get<TimeslotsRepository>(),
        mover = scope.get<ReservationMover>(),
    )
}

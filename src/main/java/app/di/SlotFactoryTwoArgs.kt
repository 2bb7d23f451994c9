package app.di

import app.rx2.SchedulerProvider
import scope.Scope
import schedule.workhours.ChangeWorkHoursUseCase
import workhours.WorkHoursViewModel

/**
 * Builds a WorkHoursViewModel from the scheduler provider and the work hours change use case; the
 * second argument is unused.
 */
internal object SlotFactoryTwoArgs : (Scope, dw.a_2) -> WorkHoursViewModel {
    override fun invoke(p1: Scope, p2: dw.a_2): WorkHoursViewModel {
        return WorkHoursViewModel(
            p1.get(SchedulerProvider::class, null, null) as SchedulerProvider,
            p1.get(ChangeWorkHoursUseCase::class, null, null) as ChangeWorkHoursUseCase
        )
    }

}

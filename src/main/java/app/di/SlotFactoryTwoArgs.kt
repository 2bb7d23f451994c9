/*
 * Builds a WorkHoursViewModel from a SchedulerProvider and a ChangeWorkHoursUseCase, in that
 * positional order. Both are resolved from the given scope without a qualifier or parameters.
 */
package app.di

import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import schedule.workhours.ChangeWorkHoursUseCase
import workhours.WorkHoursViewModel
import org.koin.core.parameter.ParametersHolder

internal object SlotFactoryTwoArgs : (Scope, ParametersHolder) -> WorkHoursViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): WorkHoursViewModel {
        return WorkHoursViewModel(
            p1.get(SchedulerProvider::class, null, null),
            p1.get(ChangeWorkHoursUseCase::class, null, null)
        )
    }

}

/*
 * Builds a ScheduleStore from eight dependencies, each resolved from the given scope and passed
 * positionally in the order its constructor expects.
 */
package app.di

import account.AccountRepository
import app.locale.LocaleManager
import app.schedule.ScheduleStore
import role.RoleInCompanyUseCase
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import app.time.Clock
import app.time.DateFormatter
import schedule.workhours.CompanyCalendarsLoader
import schedule.workhours.ScheduleLoader
import org.koin.core.parameter.ParametersHolder

internal object ViewModelFactoryEightArgs : (Scope, ParametersHolder) -> ScheduleStore {
    override fun invoke(p1: Scope, p2: ParametersHolder): ScheduleStore {
        // The scope, not this object, decides instance lifetimes. This call only asks for each
        // class, so a shared AccountRepository or Clock here is whatever its own Koin definition
        // yields.
        return ScheduleStore(
            p1.get(SchedulerProvider::class, null, null),
            p1.get(LocaleManager::class, null, null),
            p1.get(DateFormatter::class, null, null),
            p1.get(Clock::class, null, null),
            p1.get(AccountRepository::class, null, null),
            p1.get(RoleInCompanyUseCase::class, null, null),
            p1.get(CompanyCalendarsLoader::class, null, null),
            p1.get(ScheduleLoader::class, null, null)
        )
    }

}

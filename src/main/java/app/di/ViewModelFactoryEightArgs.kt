package app.di

import account.AccountRepository
import app.locale.LocaleManager
import app.schedule.ScheduleStore
import scheduledata.ScheduleRepository
import app.rx2.SchedulerProvider
import scope.Scope
import app.time.Clock
import app.time.DateFormatter
import schedule.workhours.CompanyCalendarsLoader
import schedule.workhours.ScheduleLoader

/**
 * Builds a ScheduleStore from eight scope lookups; the second argument is never read.
 */
internal object ViewModelFactoryEightArgs : (Scope, dw.a_2) -> ScheduleStore {
    override fun invoke(p1: Scope, p2: dw.a_2): ScheduleStore {
        // All eight arguments are positional, so adding or reordering a ScheduleStore constructor
        // parameter means updating this list in the same order.
        return ScheduleStore(
            p1.get(SchedulerProvider::class, null, null) as SchedulerProvider,
            p1.get(LocaleManager::class, null, null) as LocaleManager,
            p1.get(DateFormatter::class, null, null) as DateFormatter,
            p1.get(Clock::class, null, null) as Clock,
            p1.get(AccountRepository::class, null, null) as AccountRepository,
            p1.get(ScheduleRepository::class, null, null) as ScheduleRepository,
            p1.get(CompanyCalendarsLoader::class, null, null) as CompanyCalendarsLoader,
            p1.get(ScheduleLoader::class, null, null) as ScheduleLoader
        )
    }

}

package app.di

import account.CompanyListViewModel
import company.CompanyListCache
import app.rx2.SchedulerProvider
import scope.Scope

/**
 * Builds a CompanyListViewModel from the scheduler provider and the company list cache; the second
 * argument is ignored.
 */
internal object ViewModelFactoryTwoArgs : (Scope, dw.a_2) -> CompanyListViewModel {
    override fun invoke(p1: Scope, p2: dw.a_2): CompanyListViewModel {
        return CompanyListViewModel(
            p1.get(SchedulerProvider::class, null, null) as SchedulerProvider,
            p1.get(CompanyListCache::class, null, null) as CompanyListCache
        )
    }

}

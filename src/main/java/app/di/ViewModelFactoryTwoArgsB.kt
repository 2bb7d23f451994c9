package app.di

import company.CompanyListCache
import app.privovan.PrivoVanViewModel
import app.rx2.SchedulerProvider
import scope.Scope

/**
 * Builds a PrivoVanViewModel from the same two dependencies as the company list factory, so
 * both read through one cache type.
 */
internal object ViewModelFactoryTwoArgsB : (Scope, dw.a_2) -> PrivoVanViewModel {
    override fun invoke(p1: Scope, p2: dw.a_2): PrivoVanViewModel {
        return PrivoVanViewModel(
            p1.get(SchedulerProvider::class, null, null) as SchedulerProvider,
            p1.get(CompanyListCache::class, null, null) as CompanyListCache
        )
    }

}

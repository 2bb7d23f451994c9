package app.di

import company.selection.CompanyListCache
import app.privovan.PrivoVanViewModel
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a PrivoVanViewModel from the same two dependencies as the company list factory, so
 * both read through one cache type.
 */
internal object ViewModelFactoryTwoArgsB : (Scope, ParametersHolder) -> PrivoVanViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): PrivoVanViewModel {
        return PrivoVanViewModel(
            p1.get(SchedulerProvider::class, null, null),
            p1.get(CompanyListCache::class, null, null)
        )
    }

}

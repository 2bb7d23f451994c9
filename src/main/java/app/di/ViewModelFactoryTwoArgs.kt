/*
 * Builds a PrivoVanViewModel, imported here under the alias CompanyListViewModel, from a scheduler
 * provider and the CompanyListCache resolved in the given scope.
 */
package app.di

import app.privovan.PrivoVanViewModel as CompanyListViewModel
import company.selection.CompanyListCache
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ViewModelFactoryTwoArgs : (Scope, ParametersHolder) -> CompanyListViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): CompanyListViewModel {
        return CompanyListViewModel(
            p1.get(SchedulerProvider::class, null, null),
            p1.get(CompanyListCache::class, null, null)
        )
    }

}

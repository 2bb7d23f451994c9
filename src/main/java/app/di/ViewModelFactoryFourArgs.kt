/*
 * AccountViewModel is only an import alias for CompanyInfoStore, so the object actually
 * constructed and returned here is a CompanyInfoStore.
 */
package app.di

import account.AccountRepository
import app.intercom.TokenRegistrationSync
import app.companyinfo.CompanyInfoStore as AccountViewModel
import company.selection.CompanyListCache
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import app.user.LogoutUseCase
import org.koin.core.parameter.ParametersHolder

/**
 * Builds an AccountViewModel from five scope lookups and ignores the second argument.
 */
internal object ViewModelFactoryFourArgs : (Scope, ParametersHolder) -> AccountViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): AccountViewModel {
        // Positional order is schedulers, AccountRepository, TokenRegistrationSync, LogoutUseCase,
        // CompanyListCache. The alias only renames the type inside this file and has no effect at
        // runtime.
        return AccountViewModel(
            p1.get(SchedulerProvider::class, null, null),
            p1.get(AccountRepository::class, null, null),
            p1.get(
                TokenRegistrationSync::class,
                null,
                null
            ),
            p1.get(
                LogoutUseCase::class,
                null,
                null
            ),
            p1.get(CompanyListCache::class, null, null),
        )
    }

}

/*
 * Builds a CompanyInfoStore from five dependencies resolved by type from the Koin scope and
 * ignores the call's parameters.
 */
package app.di

import account.AccountRepository
import company.selection.CompanyListCache
import app.companyinfo.CompanyInfoStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.rx2.SchedulerProvider
import app.intercom.TokenRegistrationSync
import app.user.LogoutUseCase

/**
 * The constructor's named slots receive differently named types: badgeTracker gets the
 * AccountRepository and unregisterFirebaseTokenUseCase gets the TokenRegistrationSync.
 */
internal val ViewModelCreatorFiveDeps: (Scope, ParametersHolder) -> CompanyInfoStore = { scope, _ ->
    CompanyInfoStore(
        schedulers = scope.get<SchedulerProvider>(),
        badgeTracker = scope.get<AccountRepository>(),
        unregisterFirebaseTokenUseCase = scope.get<TokenRegistrationSync>(),
        logoutUseCase = scope.get<LogoutUseCase>(),
        companyListCache = scope.get<CompanyListCache>(),
    )
}

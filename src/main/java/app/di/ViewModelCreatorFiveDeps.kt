package app.di

import account.AccountRepository
import companies.CompanyListCache
import app.companyinfo.CompanyInfoStore
import injection.Scope
import parameters.ParametersHolder
import app.rx2.SchedulerProvider
import app.intercom.TokenRegistrationSync
import app.user.LogoutUseCase

/**
 * Resolves all five dependencies from the scope on every call; the ParametersHolder is unused, so
 * callers cannot override any of them.
 */
internal val ViewModelCreatorFiveDeps: (Scope, ParametersHolder) -> CompanyInfoStore = { scope, _ ->
    CompanyInfoStore(
        rx = scope.get<SchedulerProvider>(),
        acc = scope.get<AccountRepository>(),
        sync = scope.get<TokenRegistrationSync>(),
        logout = scope.get<LogoutUseCase>(),
        cache = scope.get<CompanyListCache>(),
    )
}

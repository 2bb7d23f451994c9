/*
 * Builds a CompanyDetailsStore from five dependencies resolved by type from the Koin scope; the
 * call's parameters are never read.
 */
package app.di

import company.selection.CompanyListCache
import company.details.CompanyDetailsStore
import app.repository.ItemRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.rx2.SchedulerProvider
import app.services.ServiceListItemMapper
import schedule.workhours.CompanyCalendarsLoader

/**
 * Slots named as use cases are filled from other types: loadCompanyDetailsUseCase from
 * ItemRepository and getCalendarsUseCase from CompanyCalendarsLoader, so changing those bindings
 * changes what the store receives.
 */
internal val ViewModelCreatorFiveDepsB: (Scope, ParametersHolder) -> CompanyDetailsStore = { scope, _ ->
    CompanyDetailsStore(
        schedulers = scope.get<SchedulerProvider>(),
        loadCompanyDetailsUseCase = scope.get<ItemRepository>(),
        companyListCache = scope.get<CompanyListCache>(),
        serviceListItemMapper = scope.get<ServiceListItemMapper>(),
        getCalendarsUseCase = scope.get<CompanyCalendarsLoader>(),
    )
}

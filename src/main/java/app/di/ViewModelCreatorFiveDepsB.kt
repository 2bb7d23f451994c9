package app.di

import companies.CompanyListCache
import company.details.CompanyDetailsStore
import data.ItemRepository
import injection.Scope
import parameters.ParametersHolder
import app.rx2.SchedulerProvider
import app.services.ServiceListItemMapper
import schedule.workhours.CompanyCalendarsLoader

/**
 * CompanyDetailsStore receives the same ServiceListItemMapper type as ServiceListStore; both are
 * resolved from the scope, and the ParametersHolder is ignored.
 */
internal val ViewModelCreatorFiveDepsB: (Scope, ParametersHolder) -> CompanyDetailsStore = { scope, _ ->
    CompanyDetailsStore(
        rx = scope.get<SchedulerProvider>(),
        repo = scope.get<ItemRepository>(),
        cache = scope.get<CompanyListCache>(),
        mapper = scope.get<ServiceListItemMapper>(),
        calendar = scope.get<CompanyCalendarsLoader>(),
    )
}

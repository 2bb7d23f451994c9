package app.di

import data.SearchRepository
import injection.Scope
import parameters.ParametersHolder
import app.rx2.SchedulerProvider
import app.services.ServiceListItemMapper
import app.services.ServiceListStore

/**
 * Every ServiceListStore gets its repository and mapper from the scope; nothing from the
 * ParametersHolder is used.
 */
internal val ViewModelCreatorThreeDepsC: (Scope, ParametersHolder) -> ServiceListStore = { scope, _ ->
    ServiceListStore(
        rx = scope.get<SchedulerProvider>(),
        repo = scope.get<SearchRepository>(),
        mapper = scope.get<ServiceListItemMapper>(),
    )
}

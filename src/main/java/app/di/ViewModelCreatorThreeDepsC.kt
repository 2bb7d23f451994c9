/*
 * Builds a ServiceListStore by resolving its schedulers, SearchRepository and
 * ServiceListItemMapper from the Koin scope.
 */
package app.di

import app.repository.SearchRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.rx2.SchedulerProvider
import app.services.ServiceListItemMapper
import app.services.ServiceListStore

/**
 * The getServicesUseCase slot receives the SearchRepository, and the call's parameters are
 * discarded.
 */
internal val ViewModelCreatorThreeDepsC: (Scope, ParametersHolder) -> ServiceListStore = { scope, _ ->
    ServiceListStore(
        schedulers = scope.get<SchedulerProvider>(),
        getServicesUseCase = scope.get<SearchRepository>(),
        serviceListItemMapper = scope.get<ServiceListItemMapper>(),
    )
}

/*
 * Builds ClientListStore; unlike ClientListPresenter it also takes badgeTracker, and both are
 * registered with viewModel in AppModule.
 */
package app.di

import app.clients.ClientListStore
import org.koin.core.definition.Definition

val ClientListStoreDefinition: Definition<ClientListStore> = {
    ClientListStore(
        schedulers = get(),
        badgeTracker = get(),
        getCompanyClientsUseCase = get(),
        clientProfileMapper = get(),
        clientFilterUseCase = get()
    )
}

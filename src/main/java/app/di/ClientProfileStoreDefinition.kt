/*
 * Builds ClientProfileStore with details and delete use cases plus its own ClientProfileMapper,
 * because the mapper is a factory and is never shared.
 */
package app.di

import app.client3.ClientProfileStore
import org.koin.core.definition.Definition

val ClientProfileStoreDefinition: Definition<ClientProfileStore> = {
    ClientProfileStore(
        schedulers = get(),
        tracker = get(),
        getClientDetailsUseCase = get(),
        deleteClientUseCase = get(),
        clientProfileMapper = get()
    )
}

package app.di

import app.clients.ClientSearch
import org.koin.core.definition.Definition

/**
 * No dependencies; each get() returns a separate, unshared search instance.
 */
val ClientSearchDefinition: Definition<ClientSearch> = {
    ClientSearch()
}

/*
 * Builds ClientProfileMapper from dateConverters and reservationsListMapper; as a factory, every
 * request yields a new mapper.
 */
package app.di

import app.client3.ClientProfileMapper
import org.koin.core.definition.Definition

val ClientProfileMapperDefinition: Definition<ClientProfileMapper> = {
    ClientProfileMapper(
        dateConverters = get(),
        reservationsListMapper = get()
    )
}

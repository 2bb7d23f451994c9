/*
 * Builds SlotClientListItemMapper, passing the resolved date dependency as its dates argument;
 * registered as a factory.
 */
package app.di

import org.koin.core.definition.Definition
import app.slots.SlotClientListItemMapper

val SlotClientListItemMapperDefinition: Definition<SlotClientListItemMapper> = {
    SlotClientListItemMapper(
        dates = get()
    )
}

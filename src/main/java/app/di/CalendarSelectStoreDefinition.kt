/*
 * Builds CalendarSelectStore from schedulers and getCalendarsUseCase; AppModule registers it as a
 * ViewModel.
 */
package app.di

import calendar.select.CalendarSelectStore
import org.koin.core.definition.Definition

val CalendarSelectStoreDefinition: Definition<CalendarSelectStore> = {
    CalendarSelectStore(
        schedulers = get(),
        getCalendarsUseCase = get()
    )
}

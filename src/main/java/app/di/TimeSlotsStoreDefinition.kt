/*
 * Builds TimeSlotsStore with the shared CompanyListCache single, so it sees the same cache state
 * as DeepLinkHandler.
 */
package app.di

import org.koin.core.definition.Definition
import app.timeslots2.TimeSlotsStore

val TimeSlotsStoreDefinition: Definition<TimeSlotsStore> = {
    TimeSlotsStore(
        schedulers = get(),
        companyListCache = get(),
        loadTimeslotsUseCase = get()
    )
}

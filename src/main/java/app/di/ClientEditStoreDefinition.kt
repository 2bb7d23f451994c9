/*
 * Builds ClientEditStore from nine resolved dependencies: schedulers, a tracker, create, details
 * and edit use cases, and phone, date and country helpers; registered as a ViewModel.
 */
package app.di

import app.client.ClientEditStore
import org.koin.core.definition.Definition

val ClientEditStoreDefinition: Definition<ClientEditStore> = {
    ClientEditStore(
        schedulers = get(),
        tracker = get(),
        createNewClientUseCase = get(),
        getClientDetailsUseCase = get(),
        editClientUseCase = get(),
        normalizePhoneNumberUseCase = get(),
        dateConverters = get(),
        countryDetector = get(),
        formatPhoneNumberUseCase = get()
    )
}

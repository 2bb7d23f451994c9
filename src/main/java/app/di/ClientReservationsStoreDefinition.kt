/*
 * Builds ClientReservationsStore from schedulers, tracker, getClientReservationsUseCase and
 * reservationsListMapper, a type ClientProfileMapper also depends on.
 */
package app.di

import app.reservations.client.ClientReservationsStore
import org.koin.core.definition.Definition

val ClientReservationsStoreDefinition: Definition<ClientReservationsStore> = {
    ClientReservationsStore(
        schedulers = get(),
        tracker = get(),
        getClientReservationsUseCase = get(),
        reservationsListMapper = get()
    )
}

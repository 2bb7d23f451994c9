/*
 * Builds ClientListPresenter from the same collaborators as ClientListStore except badgeTracker;
 * each class gets its own factory-made ClientProfileMapper.
 */
package app.di

import clientlist.ClientListPresenter
import org.koin.core.definition.Definition

val ClientListPresenterDefinition: Definition<ClientListPresenter> = {
    ClientListPresenter(
        schedulers = get(),
        getCompanyClientsUseCase = get(),
        clientProfileMapper = get(),
        clientFilterUseCase = get()
    )
}

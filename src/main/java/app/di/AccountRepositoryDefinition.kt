/*
 * Builds the AccountRepository singleton by resolving its four named collaborators from Koin with
 * get().
 */
package app.di

import account.AccountRepository
import org.koin.core.definition.Definition

val AccountRepositoryDefinition: Definition<AccountRepository> = {
    AccountRepository(
        schedulerProvider = get(),
        authApi = get(),
        sessionManager = get(),
        userStorage = get()
    )
}

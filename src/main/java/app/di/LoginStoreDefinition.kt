/*
 * Builds LoginStore from schedulers and isLoggedInUseCase, registered as a ViewModel.
 */
package app.di

import auth.login.LoginStore
import org.koin.core.definition.Definition

val LoginStoreDefinition: Definition<LoginStore> = {
    LoginStore(
        schedulers = get(),
        isLoggedInUseCase = get()
    )
}

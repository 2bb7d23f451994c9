/*
 * Builds ProgressStore from schedulers and intercomTokenRegistrar; AppModule registers it with
 * viewModel.
 */
package app.di

import app.navigation.ProgressStore
import org.koin.core.definition.Definition

val ProgressStoreDefinition: Definition<ProgressStore> = {
    ProgressStore(
        schedulers = get(),
        intercomTokenRegistrar = get()
    )
}

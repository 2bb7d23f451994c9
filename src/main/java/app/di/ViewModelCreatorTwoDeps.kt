/*
 * Builds a WebConfigViewModel from a SchedulerProvider and a SessionRepository resolved from the
 * Koin scope.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.rx2.SchedulerProvider
import app.account.SessionRepository
import web.WebConfigViewModel

/**
 * The SessionRepository instance fills the getWebConfigUseCase slot.
 */
internal val ViewModelCreatorTwoDeps: (Scope, ParametersHolder) -> WebConfigViewModel = { scope, _ ->
    WebConfigViewModel(
        schedulers = scope.get<SchedulerProvider>(),
        getWebConfigUseCase = scope.get<SessionRepository>(),
    )
}

package app.di

import injection.Scope
import parameters.ParametersHolder
import app.rx2.SchedulerProvider
import session.SessionRepository
import web.WebConfigViewModel

/**
 * Builds a WebConfigViewModel from the scope; the ParametersHolder argument is ignored, so no
 * call-site parameters reach it.
 */
internal val ViewModelCreatorTwoDeps: (Scope, ParametersHolder) -> WebConfigViewModel = { scope, _ ->
    WebConfigViewModel(
        rx = scope.get<SchedulerProvider>(),
        sessionRepository = scope.get<SessionRepository>(),
    )
}

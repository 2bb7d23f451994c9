/*
 * Builds a ReservationEditor for Koin by resolving the session manager and API service from the
 * scope and passing them positionally. The parameters holder is never read.
 */
package app.di2

import app.api.ApiService
import app.reservation4.ReservationEditor
import app.session.SessionManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReservationEditorFactory : Lambda<ReservationEditor>(2), (Scope, ParametersHolder) -> ReservationEditor {
    override fun invoke(
        factory: Scope,
        params: ParametersHolder
    ): ReservationEditor = ReservationEditor(
        factory.get(SessionManager::class, null, null),
        factory.get(ApiService::class, null, null)
    )
}

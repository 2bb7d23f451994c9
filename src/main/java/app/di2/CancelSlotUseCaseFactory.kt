/*
 * Builds a CancelSlotUseCase for Koin by resolving a session manager, an API service and user
 * storage from the given scope. The parameters holder is never read, so callers cannot pass
 * per-call values.
 */
package app.di2

import app.api.ApiService
import app.slot2.CancelSlotUseCase
import app.session.SessionManager
import app.user2.UserStorage
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CancelSlotUseCaseFactory : Lambda<CancelSlotUseCase>(2), (Scope, ParametersHolder) -> CancelSlotUseCase {
    override fun invoke(
        factory: Scope,
        params: ParametersHolder
    ): CancelSlotUseCase = CancelSlotUseCase(
        sessionService = factory.get(SessionManager::class, null, null),
        apiService = factory.get(ApiService::class, null, null),
        userStore = factory.get(UserStorage::class, null, null)
    )
}

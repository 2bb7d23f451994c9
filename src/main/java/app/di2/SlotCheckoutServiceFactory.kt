/*
 * Builds a SlotCheckoutService for Koin from the session manager, API service and user storage in
 * the scope. These are the same three types CancelSlotUseCaseFactory resolves, but here they are
 * passed positionally, and call parameters are ignored.
 */
package app.di2

import app.api.ApiService
import app.session.SessionManager
import app.slot2.SlotCheckoutService
import app.user2.UserStorage
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SlotCheckoutServiceFactory : Lambda<SlotCheckoutService>(2), (Scope, ParametersHolder) -> SlotCheckoutService {
    override fun invoke(factory: Scope, params: ParametersHolder): SlotCheckoutService = SlotCheckoutService(
        factory.get(SessionManager::class, null, null),
        factory.get(ApiService::class, null, null),
        factory.get(UserStorage::class, null, null)
    )
}

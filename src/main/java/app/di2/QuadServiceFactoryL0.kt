/*
 * Builds a SlotSaver from four scope lookups: SessionManager, ApiService, UserStorage and
 * DateFormatter.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session.SessionManager
import app.slot2.SlotSaver
import app.time.DateFormatter
import app.user2.UserStorage

/**
 * A singleton object with no fields, so one instance serves every resolution.
 */
internal object QuadServiceFactoryL0 : (Scope, ParametersHolder) -> SlotSaver {
    /**
     * The lookups run left to right. The first missing definition throws, and the lookups after it
     * never run.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): SlotSaver = SlotSaver(factory.get(SessionManager::class, null, null), factory.get(ApiService::class, null, null), factory.get(UserStorage::class, null, null), factory.get(DateFormatter::class, null, null))
}

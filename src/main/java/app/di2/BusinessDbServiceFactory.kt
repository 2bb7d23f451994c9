/*
 * Supplies a LogoutUseCase to the Koin scope, resolving a SessionManager, a LocalPrefs and a
 * BusinessDB on every call.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.prefs.LocalPrefs
import app.session.SessionManager
import app.user.LogoutUseCase
import lv.chi.business_data.db.BusinessDB

/**
 * Stateless singleton whose function type matches the shape of a Koin definition lambda.
 */
internal object BusinessDbServiceFactory : (Scope, ParametersHolder) -> LogoutUseCase {
    /**
     * Koin throws on the first type that has no definition.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): LogoutUseCase = LogoutUseCase(factory.get(SessionManager::class, null, null), factory.get(LocalPrefs::class, null, null), factory.get(BusinessDB::class, null, null))
}

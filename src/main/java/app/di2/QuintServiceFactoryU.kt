/*
 * Produces a CompanyReservationRepository for Koin by combining SessionManager, UserStorage,
 * ApiService, DateFormatter and the MapLanraNex mapper that SingleServiceFactoryQ0 builds.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.reservation4.CompanyReservationRepository
import app.session.SessionManager
import app.slot2.MapLanraNex
import app.time.DateFormatter
import app.user2.UserStorage

/**
 * Builds CompanyReservationRepository from five scope lookups; MapLanraNex itself also resolves
 * DateFormatter, so DateFormatter is fetched twice.
 */
internal object QuintServiceFactoryU : (Scope, ParametersHolder) -> CompanyReservationRepository {
    /**
     * Lookups go in constructor order, and Koin throws on the first type without a definition. A
     * missing MapLanraNex therefore fails only after the other four have resolved.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): CompanyReservationRepository = CompanyReservationRepository(factory.get(SessionManager::class, null, null), factory.get(ApiService::class, null, null), factory.get(UserStorage::class, null, null), factory.get(DateFormatter::class, null, null), factory.get(MapLanraNex::class, null, null))
}

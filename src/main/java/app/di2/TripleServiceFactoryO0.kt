/*
 * Builds a SlotCopier from a CompanyContextLoader, a DateFormatter and an ApiService resolved in
 * the scope.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.slot2.SlotCopier
import app.time.DateFormatter
import app.user.CompanyContextLoader

internal object TripleServiceFactoryO0 : (Scope, ParametersHolder) -> SlotCopier {
    /**
     * Here DateFormatter comes second, before ApiService, unlike in TripleServiceFactoryL; the
     * order follows each constructor.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): SlotCopier = SlotCopier(factory.get(CompanyContextLoader::class, null, null), factory.get(DateFormatter::class, null, null), factory.get(ApiService::class, null, null))
}

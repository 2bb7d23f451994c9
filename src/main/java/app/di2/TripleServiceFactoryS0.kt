/*
 * Builds a SlotDetailsLoader2 from a CompanyContextLoader, an ApiService and the details mapper
 * imported as SlotValidator.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.slot2.SlotDetailsLoader2
import app.slot2.LanraNexDetailsMapper as SlotValidator
import app.user.CompanyContextLoader

internal object TripleServiceFactoryS0 : (Scope, ParametersHolder) -> SlotDetailsLoader2 {
    /**
     * Compared with the SlotDetailsLoader from QuadServiceFactoryU0, this leaves out the
     * reservation mapper (SlotRules), so it needs one fewer definition.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): SlotDetailsLoader2 = SlotDetailsLoader2(factory.get(CompanyContextLoader::class, null, null), factory.get(ApiService::class, null, null), factory.get(SlotValidator::class, null, null))
}

/*
 * Builds a SlotDetailsLoader from a CompanyContextLoader, an ApiService and the two LanraNex
 * mappers, which are imported under local aliases.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.slot2.SlotDetailsLoader
import app.slot2.LanraNexReservationMapper as SlotRules
import app.slot2.LanraNexDetailsMapper as SlotValidator
import app.user.CompanyContextLoader

/**
 * SlotValidator and SlotRules are only import aliases, so the lookups key on LanraNexDetailsMapper
 * and LanraNexReservationMapper.
 */
internal object QuadServiceFactoryU0 : (Scope, ParametersHolder) -> SlotDetailsLoader {
    /**
     * TripleServiceFactoryV0 builds the type that this call resolves as SlotValidator.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): SlotDetailsLoader = SlotDetailsLoader(factory.get(CompanyContextLoader::class, null, null), factory.get(ApiService::class, null, null), factory.get(SlotValidator::class, null, null), factory.get(SlotRules::class, null, null))
}

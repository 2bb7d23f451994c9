package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.slot2.CompanySlotsLoader
import app.slot2.MapLanraNex
import app.time.DateFormatter
import app.user.CompanyContextLoader

/**
 * Builds CompanySlotsLoader; MapLanraNex must itself resolve, which in turn needs
 * DateFormatter, so that definition must exist too.
 */
internal object QuadServiceFactoryP0 : (Scope, ParametersHolder) -> CompanySlotsLoader {
    override fun invoke(
        factory: Scope,
        params: ParametersHolder
    ): CompanySlotsLoader = CompanySlotsLoader(factory.get(CompanyContextLoader::class, null, null), factory.get(DateFormatter::class, null, null), factory.get(ApiService::class, null, null), factory.get(MapLanraNex::class, null, null))
}

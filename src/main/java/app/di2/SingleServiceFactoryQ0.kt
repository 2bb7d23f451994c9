package app.di2

import app.slot2.MapLanraNex
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.time.DateFormatter

/**
 * Builds MapLanraNex, whose only dependency is DateFormatter resolved from the scope.
 */
internal object SingleServiceFactoryQ0 : (Scope, ParametersHolder) -> MapLanraNex {
    override fun invoke(factory: Scope, params: ParametersHolder): MapLanraNex = MapLanraNex(factory.get(DateFormatter::class, null, null))
}

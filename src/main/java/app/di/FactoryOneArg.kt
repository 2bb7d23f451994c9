/*
 * Builds a ServiceListItemMapper whose only dependency, a FormatPriceUseCase, is the unqualified
 * definition resolved from the scope passed in.
 */
package app.di

import app.format.FormatPriceUseCase
import org.koin.core.scope.Scope
import app.services.ServiceListItemMapper
import org.koin.core.parameter.ParametersHolder

internal object FactoryOneArg : (Scope, ParametersHolder) -> ServiceListItemMapper {
    override fun invoke(p1: Scope, p2: ParametersHolder): ServiceListItemMapper {
        return ServiceListItemMapper(
            p1.get(
                FormatPriceUseCase::class, null, null
            )
        )
    }

}

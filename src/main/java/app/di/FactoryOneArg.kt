package app.di

import pricing.FormatPriceUseCase
import scope.Scope
import app.services.ServiceListItemMapper

/**
 * Builds a ServiceListItemMapper that depends only on the price formatting use case resolved from
 * the scope.
 */
internal object FactoryOneArg : (Scope, dw.a_2) -> ServiceListItemMapper {
    override fun invoke(p1: Scope, p2: dw.a_2): ServiceListItemMapper {
        return ServiceListItemMapper(
            p1.get(
                FormatPriceUseCase::class, null, null
            ) as FormatPriceUseCase
        )
    }

}

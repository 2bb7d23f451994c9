/*
 * Builds a DetailsMapper by resolving a DateFormatter, FormatPriceUseCase, Clock and
 * CompanyListCache from the Koin scope, ignoring any parameters passed in.
 */
package app.di

import company.selection.CompanyListCache
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.format.FormatPriceUseCase
import mapper.slot.DetailsMapper
import app.time.Clock
import app.time.DateFormatter

/**
 * Arguments are passed by name, so their order here need not match the constructor.
 */
internal val FactoryCreatorFourDepsB: (Scope, ParametersHolder) -> DetailsMapper = { scope, _ ->
    DetailsMapper(
        formatter = scope.get<DateFormatter>(),
        price = scope.get<FormatPriceUseCase>(),
        clock = scope.get<Clock>(),
        cache = scope.get<CompanyListCache>(),
    )
}

package app.di

import companies.CompanyListCache
import injection.Scope
import parameters.ParametersHolder
import price.FormatPriceUseCase
import mapper.slot.DetailsMapper
import app.time.Clock
import app.time.DateFormatter

/**
 * DetailsMapper needs the same dependencies as AppointmentMapper except ReviewMapper; all are
 * resolved from the scope.
 */
internal val FactoryCreatorFourDepsB: (Scope, ParametersHolder) -> DetailsMapper = { scope, _ ->
    DetailsMapper(
        formatter = scope.get<DateFormatter>(),
        price = scope.get<FormatPriceUseCase>(),
        clock = scope.get<Clock>(),
        cache = scope.get<CompanyListCache>(),
    )
}

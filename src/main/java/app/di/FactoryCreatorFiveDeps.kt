package app.di

import app.appointment.details.AppointmentMapper
import companies.CompanyListCache
import injection.Scope
import parameters.ParametersHolder
import price.FormatPriceUseCase
import app.review.ReviewMapper
import app.time.Clock
import app.time.DateFormatter

/**
 * AppointmentMapper takes five scope-resolved collaborators, including a Clock, so tests can bind
 * a fixed clock; the parameters are unused.
 */
internal val FactoryCreatorFiveDeps: (Scope, ParametersHolder) -> AppointmentMapper = { scope, _ ->
    AppointmentMapper(
        formatter = scope.get<DateFormatter>(),
        price = scope.get<FormatPriceUseCase>(),
        clock = scope.get<Clock>(),
        review = scope.get<ReviewMapper>(),
        cache = scope.get<CompanyListCache>(),
    )
}

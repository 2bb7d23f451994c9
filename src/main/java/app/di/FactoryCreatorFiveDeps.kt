/*
 * Builds an AppointmentMapper by resolving its five collaborators by type from the Koin scope it
 * is given; the call's parameters are ignored.
 */
package app.di

import app.appointment.details.AppointmentMapper
import company.selection.CompanyListCache
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.format.FormatPriceUseCase
import app.review.ReviewMapper
import app.time.Clock
import app.time.DateFormatter

/**
 * Each scope.get throws if the scope has no definition for that type, so creation fails when this
 * lambda runs.
 */
internal val FactoryCreatorFiveDeps: (Scope, ParametersHolder) -> AppointmentMapper = { scope, _ ->
    AppointmentMapper(
        dateConverters = scope.get<DateFormatter>(),
        formatPriceUseCase = scope.get<FormatPriceUseCase>(),
        currentTime = scope.get<Clock>(),
        reviewCardMapper = scope.get<ReviewMapper>(),
        companyListCache = scope.get<CompanyListCache>(),
    )
}

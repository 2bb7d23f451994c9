/*
 * Builds an AppointmentItemMapper from four collaborators resolved by type from the Koin scope,
 * including the Android Context, which must itself be registered in that scope.
 */
package app.di

import android.content.Context
import appointments.ui.AppointmentItemMapper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.time.Clock
import app.time.DateFormatter
import app.util.RelativeTimeFormatter

/**
 * Injected parameters are discarded through the underscore.
 */
internal val FactoryCreatorFourDeps: (Scope, ParametersHolder) -> AppointmentItemMapper = { scope, _ ->
    AppointmentItemMapper(
        dates = scope.get<RelativeTimeFormatter>(),
        context = scope.get<Context>(),
        dateConverters = scope.get<DateFormatter>(),
        currentTime = scope.get<Clock>(),
    )
}

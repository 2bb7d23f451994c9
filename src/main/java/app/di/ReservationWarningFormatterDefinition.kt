/*
 * Builds a ReservationWarningFormatter around the injected currentTime; a factory, so every
 * request returns a new formatter.
 */
package app.di

import app.appointment.details.ReservationWarningFormatter
import org.koin.core.definition.Definition

val ReservationWarningFormatterDefinition: Definition<ReservationWarningFormatter> = {
    ReservationWarningFormatter(
        currentTime = get()
    )
}

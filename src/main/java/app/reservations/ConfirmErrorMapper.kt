/*
 * Logs a failed reservation confirmation and converts it into a list-store action through
 * mapResponseError, for the confirm effect.
 */
package app.reservations

import io.reactivex.functions.Function
import logging.Logger

internal object ConfirmErrorMapper : Function<Throwable, ReservationListStore.Action> {
    override fun apply(error: Throwable): ReservationListStore.Action {
        Logger.d(error, "Error while confirming reservation.")
        return error.mapResponseError()
    }
}

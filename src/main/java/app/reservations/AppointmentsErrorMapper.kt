/*
 * Logs a failed appointments load and turns the throwable into a list-store Error action through
 * mapResponseError, for use with onErrorReturn.
 */
package app.reservations

import io.reactivex.functions.Function
import logging.Logger

internal object AppointmentsErrorMapper : Function<Throwable, ReservationListStore.Action> {
    override fun apply(error: Throwable): ReservationListStore.Action {
        Logger.d(error, "Error while retrieving appointments data.")
        return error.mapResponseError()
    }
}

/*
 * Moves a reservation to another slot. moveReservation wraps the slot id in a request, and
 * sendMoveRequest fetches the session token, sends the request with it, and keeps only completion
 * or error, discarding the response.
 */
package app.reservation2

import app.api.ApiService
import app.session.SessionManager
import app.time.DateFormatter
import io.reactivex.Completable
import lv.chi.data.model.reservation.MoveReservationRequest

class ReservationMover(
    private val sessionService: SessionManager,
    private val apiService: ApiService,
    dateConverters: DateFormatter
) {

    private fun sendMoveRequest(reservationId: String, request: MoveReservationRequest): Completable =
        sessionService.tokenSingle
            .flatMap { apiService.moveReservation(it, reservationId, request) }
            .ignoreElement()

    fun moveReservation(
        reservationId: String,
        slotId: String,
    ): Completable {
        val request = MoveReservationRequest(slotId = slotId)
        return sendMoveRequest(reservationId, request)
    }
}

package app.reservation2

import app.api.ApiService
import app.session.SessionManager
import app.time.DateFormatter
import ef.b_2
import lv.chi.data.model.reservation.MoveReservationRequest

class ReservationMover(
    private val sessionService: SessionManager,
    private val apiService: ApiService,
    dateConverters: DateFormatter
) {

    /**
     * Waits for the token, sends the move request, and discards the response body so callers only
     * see completion or error.
     */
    private fun sendMoveRequest(reservationId: String, request: MoveReservationRequest): b_2 =
        sessionService.tokenSingle
            .i { apiService.moveReservation(it, reservationId, request) }
            .n()

    fun moveReservation(
        reservationId: String,
        slotId: String,
    ): b_2 {
        // Only the target slot is sent; the reservation id travels separately.
        val request = MoveReservationRequest(slotId = slotId)
        return sendMoveRequest(reservationId, request)
    }
}

package app.reservation2

import app.api.ApiService
import app.session.SessionManager
import ef.b_2

class ReservationCommentSender(
    private val sessionService: SessionManager,
    private val apiService: ApiService
) {

    /**
     * The session token is resolved first; the returned completable finishes when the API call
     * does.
     */
    fun addComment(reservationId: String, comment: String): b_2 =
        sessionService.tokenSingle.j { apiService.deleteReservation(it, reservationId, comment) }
}

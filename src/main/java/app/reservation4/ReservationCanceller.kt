package app.reservation4

import app.api.ApiService
import app.session.SessionManager
import ef.b_2

class ReservationCanceller(private val sessionService: SessionManager, private val apiService: ApiService) {

    /**
     * A null comment is passed through to the API unchanged.
     */
    fun cancelReservation(reservationId: String, comment: String? = null) : b_2 {
        return sessionService.tokenSingle.j { token ->
            apiService.cancelSlot(token, reservationId, comment)
        }
    }
}

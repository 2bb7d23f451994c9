package app.reservation4

import app.api.ApiService
import app.session.SessionManager
import ef.b_2

class ReservationDeleter(private val sessionService: SessionManager, private val apiService: ApiService) {
    /**
     * The deleteFuture flag is forwarded as is, alongside the session token and reservation id.
     */
    fun deleteReservation(reservationId: String, deleteFuture: Boolean) : b_2 {
        return sessionService.tokenSingle.j {token ->
            apiService.updateCompanyVisibility(token, reservationId, deleteFuture)
        }
    }
}

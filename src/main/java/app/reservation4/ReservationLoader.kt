package app.reservation4

import app.api.ApiService
import app.session.SessionManager
import ef.b_2

class ReservationLoader(private val sessionService: SessionManager, private val apiService: ApiService) {


    /**
     * The request is issued with the current session token and the reservation id only.
     */
    fun getReservation(reservationId: String) : b_2 {
        return sessionService.tokenSingle.j { token ->
            apiService.deleteReservationById(token, reservationId)
        }
    }
}

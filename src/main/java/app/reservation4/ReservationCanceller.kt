/*
 * Confirms a reservation, with an optional comment that defaults to null, by fetching the session
 * token and then calling the API's confirm endpoint.
 */
package app.reservation4

import app.api.ApiService
import app.session.SessionManager
import io.reactivex.Completable

class ReservationCanceller(private val sessionService: SessionManager, private val apiService: ApiService) {

    fun confirmReservation(reservationId: String, comment: String? = null) : Completable {
        return sessionService.tokenSingle.flatMapCompletable { token ->
            apiService.confirmReservation(token, reservationId, comment)
        }
    }
}

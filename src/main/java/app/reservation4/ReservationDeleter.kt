/*
 * Deletes a reservation through the API once the session token is obtained, passing deleteFuture
 * through to the API call unchanged.
 */
package app.reservation4

import app.api.ApiService
import app.session.SessionManager
import io.reactivex.Completable

class ReservationDeleter(private val sessionService: SessionManager, private val apiService: ApiService) {
    fun deleteReservation(reservationId: String, deleteFuture: Boolean) : Completable {
        return sessionService.tokenSingle.flatMapCompletable {token ->
            apiService.deleteReservation(token, reservationId, deleteFuture)
        }
    }
}

/*
 * Cancels a reservation with a comment: once the session token is available, it sends the cancel
 * request and completes when that call completes.
 */
package app.reservation2

import app.api.ApiService
import app.session.SessionManager
import io.reactivex.Completable

class ReservationCommentSender(
    private val sessionService: SessionManager,
    private val apiService: ApiService
) {

    fun cancelReservation(reservationId: String, comment: String): Completable =
        sessionService.tokenSingle.flatMapCompletable { apiService.cancelReservation(it, reservationId, comment) }
}

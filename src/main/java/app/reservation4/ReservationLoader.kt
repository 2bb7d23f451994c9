/*
 * Removes a reservation's post-payment through the API, calling it only after the session token
 * has been obtained.
 */
package app.reservation4

import app.api.ApiService
import app.session.SessionManager
import io.reactivex.Completable

class ReservationLoader(private val sessionService: SessionManager, private val apiService: ApiService) {


    fun deletePostPayment(reservationId: String) : Completable {
        return sessionService.tokenSingle.flatMapCompletable { token ->
            apiService.deletePostPayment(token, reservationId)
        }
    }
}

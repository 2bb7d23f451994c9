/*
 * Creates a payment of the given price for a reservation, calling the API once the session token
 * is available; a token error skips the call.
 */
package app.reservation4

import app.api.ApiService
import app.session.SessionManager
import io.reactivex.Completable

class PriceUpdater(private val sessionService:SessionManager, private val apiService : ApiService) {
    fun createReservationPayment(reservationId: String, price: Int) : Completable {
        return sessionService.tokenSingle.flatMapCompletable { token ->
            apiService.createReservationPayment(token, reservationId, price)
        }
    }
}

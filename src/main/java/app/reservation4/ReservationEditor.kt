package app.reservation4

import app.api.ApiService
import app.session.SessionManager
import io.reactivex.Completable

class ReservationEditor(private val sessionService: SessionManager, private val apiService: ApiService) {

    /**
     * Defaults mean an edit with no arguments sends published false and discount zero.
     */
    fun editReservation(reservationId: String, show : String? = null, published : Boolean = false, discount: Int = 0) : Completable {
        return sessionService.tokenSingle.flatMapCompletable { token ->
            apiService.updateSlotPublished(token, reservationId, show, published, discount)
        }
    }
}

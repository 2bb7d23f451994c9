package app.reservation4

import app.api.ApiService
import app.session.SessionManager
import io.reactivex.Completable

class ReservationEditor(private val sessionService: SessionManager, private val apiService: ApiService) {

    /**
     * Defaults mean an edit with no arguments sends noShow false and discount zero.
     */
    fun finishReservation(reservationId: String, comment : String? = null, noShow : Boolean = false, discount: Int = 0) : Completable {
        return sessionService.tokenSingle.flatMapCompletable { token ->
            apiService.finishReservation(token, reservationId, comment, noShow, discount)
        }
    }
}

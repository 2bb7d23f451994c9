package app.reservation4

import app.api.ApiService
import app.session.SessionManager
import ef.b_2

class PriceUpdater(private val sessionService:SessionManager, private val apiService : ApiService) {
    /**
     * The price is sent as an Int, with no range check here.
     */
    fun updatePrice(reservationId: String, price: Int) : b_2 {
        return sessionService.tokenSingle.j { token ->
            apiService.updatePrice(token, reservationId, price)
        }
    }
}

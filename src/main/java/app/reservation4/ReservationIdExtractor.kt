/*
 * Provides a reusable RxJava mapping that reads the id out of a create or update reservation
 * response.
 */
package app.reservation4

import io.reactivex.functions.Function
import lv.chi.data.model.reservation.NewReservationResponse

/**
 * Extract reservation id from a [NewReservationResponse].
 */
class ReservationIdExtractor : Function<NewReservationResponse, String> {
    override fun apply(t: NewReservationResponse): String {
        return t.id
    }

    companion object {
        val ID_EXTRACTOR = ReservationIdExtractor()
    }
}

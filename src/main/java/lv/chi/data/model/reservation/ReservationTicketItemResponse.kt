/*
 * Holds one ticket line: serviceTicketId defaults to null when omitted, and every other field is
 * required.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReservationTicketItemResponse(
        val serviceTicketId: String? = null,
        val slotTicketId: String,
        val title: String,
        val price: Int,
        val currency: String,
        val spots: Int
)

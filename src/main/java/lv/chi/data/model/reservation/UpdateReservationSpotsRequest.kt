/*
 * Carries a new spot count and an optional ticket list that defaults to null when omitted.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass
import lv.chi.data.model.slot.SlotTicketRequest

@JsonClass(generateAdapter = true)
data class UpdateReservationSpotsRequest(
    val spots: Int,
    val tickets: List<SlotTicketRequest>? = null,
)

/*
 * Pairs a slot ticket id with a spot count, both required.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlotTicketRequest(
        val slotTicketId: String,
        val spots: Int
)

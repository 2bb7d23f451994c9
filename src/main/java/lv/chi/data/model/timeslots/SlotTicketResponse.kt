/*
 * Immutable slot ticket record with non-null fields, read and written through
 * SlotTicketResponseJsonAdapter.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlotTicketResponse(
        val id: String,
        val serviceTicketId: String,
        val price: Int,
        val currency: String
)

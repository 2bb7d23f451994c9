/*
 * Pairs two optional ticket ids with a required integer price.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateSlotTicketRequest(
    val ticketId: String?,
    val slotTicketId: String?,
    val price: Int)

/*
 * Moshi maps this through BookSlotServiceRequestJsonAdapter, where type, slotId and spots must be
 * present and non-null.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookSlotServiceRequest(
  val type: String,
  val slotId: String,
  val spots: Int,
  val comment: String?,
  val promoCodeId: String?,
  val tickets: List<SlotTicketRequest>?,
  val dataValidation: Map<String, String>?
)

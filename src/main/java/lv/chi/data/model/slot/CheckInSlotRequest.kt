/*
 * Pairs a reservationId with a checkedIn flag for Moshi JSON mapping.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckInSlotRequest(
  val reservationId: String,
  val checkedIn: Boolean
)

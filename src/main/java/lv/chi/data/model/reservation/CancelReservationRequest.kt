/*
 * Holds the one required, non-null comment for a reservation cancellation.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelReservationRequest(
  val comment: String
)

/*
 * Request body pairing a reservation id with an integer price.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateReservationPaymentRequest(
  val reservationId: String,
  val price: Int
)

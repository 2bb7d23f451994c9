/*
 * Wraps one non-null secret string for Moshi JSON conversion.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReservationPaymentSecretResponse(
  val secret: String
)

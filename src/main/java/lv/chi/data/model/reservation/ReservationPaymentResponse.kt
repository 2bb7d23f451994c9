/*
 * Holds one reservation payment read from JSON: two required strings, six Int amounts, three
 * nullable strings (chargedAt, refundedAt, payoutAt) and three Boolean error flags.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReservationPaymentResponse(
  val paymentId: String,
  val totalAmount: Int,
  val feeAmount: Int,
  val adjustedFeeAmount: Int,
  val refundAmount: Int,
  val remainingRefundableAmount: Int,
  val payoutAmount: Int,
  val currency: String,
  val chargedAt: String?,
  val refundedAt: String?,
  val payoutAt: String?,
  val chargeError: Boolean,
  val refundError: Boolean,
  val transferError: Boolean
)

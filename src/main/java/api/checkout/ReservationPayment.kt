/*
 * Holds a reservation payment's Int amounts and its nullable charge, refund and payout times,
 * giving each of those three stages its own error flag.
 */
package api.checkout

import org.threeten.bp.ZonedDateTime

data class ReservationPayment(
  val id: String,
  val total: Int,
  val fee: Int,
  val adjustedFee: Int,
  val refund: Int,
  val refundableAmount: Int,
  val payout: Int,
  val currency: String?,
  val chargedAt: ZonedDateTime?,
  val refundedAt: ZonedDateTime?,
  val payoutAt: ZonedDateTime?,
  val isChargeError: Boolean,
  val isRefundError: Boolean,
  val isPayoutError: Boolean
)

/*
 * Holds one payment-history entry for a reservation; amounts are integers, and the paid and
 * refunded times may be null.
 */
package lv.chi.data.model.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentHistoryReservationItemResponse(
    val transactionId: String,
    val reservationId: String,
    val title: String,
    val totalAmount: Int,
    val refundAmount: Int,
    val currency: String,
    val paidAt: String?,
    val refundedAt: String?,
)

/*
 * Models one payment transaction from JSON: a required id, an optional payment time, and lists of
 * reservations and products.
 */
package lv.chi.data.model.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentHistoryItemResponse(
    val transactionId: String,
    val paidAt: String?,
    val reservations: List<PaymentHistoryReservationItemResponse>,
    val products: List<PaymentHistoryProductItemResponse>,
)

/*
 * Models one purchased product entry from JSON, where every field is required except the optional
 * payment time paidAt.
 */
package lv.chi.data.model.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentHistoryProductItemResponse(
    val transactionId: String,
    val productId: String,
    val promoCodeId: String,
    val title: String,
    val totalAmount: Int,
    val currency: String,
    val paidAt: String?,
)

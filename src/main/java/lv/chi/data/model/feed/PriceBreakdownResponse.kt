/*
 * Holds a price breakdown: a currency string plus total, base, fee, fee VAT and half-refund
 * amounts as integers, all required.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceBreakdownResponse (
    val currency: String,
    val totalPrice: Int,
    val basePrice: Int,
    val fee: Int,
    val feeVat: Int,
    val halfRefund: Int
)

/*
 * Promo code fields decoded from JSON, where only currency may be null.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromoCodeResponse(
    val id: String,
    val code: String,
    val discount: Int,
    val currency: String?,
    val discountType: String,
    val productType: String
)

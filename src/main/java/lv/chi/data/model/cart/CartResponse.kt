/*
 * Holds cart data with optional company details and items, both defaulting to null; Moshi
 * serializes it through CartResponseJsonAdapter.
 */
package lv.chi.data.model.cart

import com.squareup.moshi.JsonClass

import lv.chi.data.model.feed.CompanyDetailsResponse

@JsonClass(generateAdapter = true)
data class CartResponse(
    val company: CompanyDetailsResponse? = null,
    val items: List<CartItemResponse>? = null
)

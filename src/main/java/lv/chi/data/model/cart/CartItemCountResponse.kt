/*
 * Holds a required item count plus three optional strings that default to null.
 */
package lv.chi.data.model.cart

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartItemCountResponse(
    val count: Int,
    val companyId: String? = null,
    val expiresAt: String? = null,
    val confirmedAt: String? = null
)

/*
 * Immutable ticket record of seven required fields, read and written by the Moshi adapter the
 * annotation requests.
 */
package lv.chi.data.model.cart

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartItemTicketResponse(
    val id: Int,
    val slotId: String,
    val slotTicketId: String,
    val title: String,
    val spots: Int,
    val price: Int,
    val currency: String
)

/*
 * One reservation entry: identifier, no-show flag and integer price.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckoutSlotReservationRequest(
    val id: String,
    val noShow: Boolean,
    val price: Int
)

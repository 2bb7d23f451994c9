/*
 * Holds the list of reservation entries sent in one request.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckoutSlotRequest(
    val reservations: List<CheckoutSlotReservationRequest>
)

/*
 * Request body carrying one required spot count for a reservation.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateSlotReservationRequest(
    val spots: Int
)

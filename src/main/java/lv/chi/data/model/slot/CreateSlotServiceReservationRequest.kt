/*
 * Carries the type, slot id, client id and spot count of a reservation.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateSlotServiceReservationRequest(
    val type: String,
    val slotId: String,
    val clientId: String,
    val spots: Int)

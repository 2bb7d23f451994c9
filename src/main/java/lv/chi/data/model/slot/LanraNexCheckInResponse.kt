/*
 * Four required string fields; updatedAt is kept as raw text, not parsed into a time type.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LanraNexCheckInResponse(
    val calendarSlotId: String,
    val clientId: String,
    val reservationId: String,
    val updatedAt: String
)

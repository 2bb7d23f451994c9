/*
 * Moshi JSON model of three optional strings, each defaulting to null.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoveReservationRequest(
    val slotId: String? = null,
    val calendarId: String? = null,
    val startDate: String? = null
)

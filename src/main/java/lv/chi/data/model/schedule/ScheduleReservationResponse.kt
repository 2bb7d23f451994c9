/*
 * Holds one reservation read from JSON; only title, the two client names and reason may be null,
 * and color is an Int.
 */
package lv.chi.data.model.schedule

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleReservationResponse(
    val id: String,
    val deepLink: String,
    val start: String,
    val end: String,
    val timeZone: String,
    val title: String?,
    val clientFirstName: String?,
    val clientLastName: String?,
    val reason: String?,
    val status: String,
    val color: Int,
)

/*
 * Moshi-mapped timeslots for one calendar; shouldHaveTimeSlots defaults to false when absent, and
 * timeZone may be null.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarServiceTimeslotsResponse(
    val calendarId: String,
    val timeZone: String?,
    val type: String,
    val shouldHaveTimeSlots: Boolean = false,
    val timeslots: List<CalendarTimeslotResponse>
)

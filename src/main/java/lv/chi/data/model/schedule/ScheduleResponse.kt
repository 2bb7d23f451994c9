/*
 * Holds a calendar's schedule: a required calendarId and type, plus optional lists of work hours,
 * reservations and slots.
 */
package lv.chi.data.model.schedule

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleResponse(
    val calendarId: String,
    val type: String,
    val workHours: List<WorkHourResponse>?,
    val reservations: List<ScheduleReservationResponse>?,
    val slots: List<ScheduleSlotResponse>?
)

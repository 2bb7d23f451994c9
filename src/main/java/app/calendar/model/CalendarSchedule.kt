/*
 * Groups one calendar's booking mode, optional work hours and time zone, and its scheduled items.
 */
package app.calendar.model

import lv.chi.domain.model.service.BookingMode
import org.threeten.bp.ZoneId

data class CalendarSchedule(
    val calendarId: String,
    val type: BookingMode,
    val workRange: TimeRange?,
    val zoneId: ZoneId?,
    val events: List<ScheduleItem>,
)

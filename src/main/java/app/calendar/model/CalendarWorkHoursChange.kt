/*
 * Holds a change to one calendar's hours on a date in a zone, or a day off.
 */
package app.calendar.model

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

data class CalendarWorkHoursChange(
    val calendarId: String,
    val date: LocalDate,
    val zoneId: ZoneId,
    val dayOff: Boolean,
    val hours: TimeRange?,
)

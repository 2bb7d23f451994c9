package ao

import app.calendar.model.ScheduleItem
import app.calendar.model.TimeRange

/**
 * What one schedule column shows for a day: its working range (null when the calendar has none)
 * and the items booked in it.
 */
data class ColumnData(
    val visibleRange: TimeRange?,
    val events: List<ScheduleItem>
)

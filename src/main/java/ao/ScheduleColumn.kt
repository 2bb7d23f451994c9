package ao

import app.calendar.model.CalendarShortInfo

/**
 * One column of the schedule grid: the calendar it shows and that calendar's data for the shown day.
 */
data class ScheduleColumn(
    val id: String,
    val calendar: CalendarShortInfo,
    var data: ColumnData
)

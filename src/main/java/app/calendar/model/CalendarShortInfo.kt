package app.calendar.model

import lv.chi.domain.model.service.BookingMode

/**
 * Summary of a calendar for listing; url may be null.
 */
data class CalendarShortInfo(
    val id: String,
    val type: BookingMode,
    val title: String,
    val url: String?,
)

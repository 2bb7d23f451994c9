/*
 * Either calendars to show, with a flag for time slots, or closure info when booking is closed.
 */
package app.booking

sealed class CalendarState {
    data class Calendars(val calendars: List<BookingCalendar>, val shouldHaveTimeSlots: Boolean) : CalendarState()
    data class Closed(val info: ClosedCompanyInfo) : CalendarState()
}

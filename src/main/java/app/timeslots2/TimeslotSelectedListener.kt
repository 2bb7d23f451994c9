/*
 * A hosting fragment or activity implements this to receive the confirmed slot.
 */
package app.timeslots2

import app.booking.BookingCalendar

interface TimeslotSelectedListener {
    fun onTimeslotSelected(timeslot: BookingCalendar)
}

/*
 * Maps loaded appointment details into update params and then into the starting State for editing
 * a time reservation. toUpdateParams yields null when no details or no calendar are present.
 * toViewState rebuilds the timeslot, duration and labels from the start and end times.
 */
package app.reservation3

import app.booking.BookingCalendar
import app.time.DateFormatter
import app.util.DurationUtils
import app.util.FormatText.JustText
import lv.chi.domain.model.service.BookingMode
import lv.chi.spendo.business.ui.appointment.details.AppointmentDetailsViewModel.State as AppointmentDetailsState
import lv.chi.spendo.business.ui.appointment.update.time.UpdateTimeReservationParams
import lv.chi.spendo.business.ui.appointment.update.time.UpdateTimeViewModel.State
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem

fun AppointmentDetailsState.toUpdateParams(): UpdateTimeReservationParams? =
  details?.run {
    // The return exits the whole toUpdateParams function with null, not just the run block.
    val calendarInfo = serviceInfo.calendar ?: return null
    UpdateTimeReservationParams(
      reservationId = this@toUpdateParams.reservationId,
      startDate = startDate,
      endDate = endDate,
      calendar = CalendarListItem(
        id = calendarInfo.id,
        type = calendarInfo.type,
        avatar = calendarInfo.url,
        title = calendarInfo.title,
        displayTitle = JustText(calendarInfo.title)
      ),
      reason = serviceInfo.name,
      hasFutureReservations = hasFutureReservations
    )
  }

fun UpdateTimeReservationParams.toViewState(dateConverters: DateFormatter): State {
  val date = startDate.toLocalDate()
  val startTime = dateConverters.formatTime(startDate)
  // One value feeds the timeslot duration, durationMinutes and the duration label. When it is
  // positive, the Date destination can open the picker.
  val minutesBetween = DurationUtils.minutesBetween(startDate, endDate)
  // Both branches build the same fields and differ only in class, so the timeslot matches the
  // calendar's booking mode.
  val timeslot = when(calendar.type) {
    BookingMode.Slot -> BookingCalendar.SlotCalendar(
      date = startDate,
      label = startTime,
      priceLabel = "",
      duration = minutesBetween,
      data = emptyList()
    )
    BookingMode.Time -> BookingCalendar.TimeCalendar(
      date = startDate,
      label = startTime,
      priceLabel = "",
      duration = minutesBetween,
      data = emptyList()
    )
  }
  // An update starts with the required data, duration, date and timeslot marked as chosen, and
  // with both repeat rows hidden.
  return State(
    calendarId = calendar.id,
    calendar = calendar,
    reservationId = reservationId,
    isUpdate = true,
    hasFutureReservations = hasFutureReservations,
    initialDate = date,
    selectedDate = date,
    durationMinutes = minutesBetween,
    requiredDataSelected = true,
    durationLabel = DurationUtils.durationText(minutesBetween),
    durationSelected = true,
    selectedTimeslot = timeslot,
    timeLabel = JustText(startTime),
    dateSelected = true,
    repeatVisible = false,
    repeatUntilVisible = false,
    error = null,
    loading = false
  )
}

/*
 * Turns a company's appointments response into display models for a list: each reservation and
 * each slot becomes a Booking entry. Each entry carries formatted date strings, a title, status
 * labels and flags that decide which action buttons show. The flags combine the item status, the
 * caller's actionsEnabled switch and the current time from the injected Clock, so the same data
 * yields different flags as time passes. Reservations and slots share the title, time-range and
 * time-comparison helpers, so both kinds of row read the same way.
 */
package appointments.ui

import android.content.Context
import api.checkout.CompanyAppointments
import api.checkout.CompanyReservation
import api.checkout.ReservationStatus
import app.reservation.Booking
import app.lanranex.LanraNex
import app.mapper.BookingStatusMapper
import app.time.Clock
import app.time.DateFormatter
import app.util.FormatText
import app.util.RelativeTimeFormatter
import lv.chi.spendo.business.R
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class AppointmentItemMapper(
    private val dates: RelativeTimeFormatter,
    private val context: Context,
    private val dateConverters: DateFormatter,
    private val currentTime: Clock
) {

    /**
     * Both formatters are fetched once at construction; dateFormatter feeds the title for days
     * other than today, and timeFormatter the formattedDate of a reservation.
     */
    private val dateFormatter: DateTimeFormatter = dateConverters.monthDayFormatter()
    private val timeFormatter: DateTimeFormatter = dateConverters.dottedDateFormatter()

    private fun buildTitle(
        date: ZonedDateTime,
        startTime: String,
        endTime: String
    ): FormatText.JustText {
        // A start on the current day, as judged by the relative formatter, shows the localized
        // today string instead of the month-day date; the title is that part, a comma, then the
        // start and end range.
        val datePart = if (dates.isToday(date)) {
            context.getString(R.string.appointment_date_today)
        } else {
            dateFormatter.format(date)
        }
        return FormatText.JustText("$datePart, ${joinRange(startTime, endTime)}")
    }

    private fun joinRange(startTime: String, endTime: String): String =
        "$startTime — $endTime"

    /**
     * Reads the clock on every call and is true only when the date is strictly before that
     * instant.
     */
    private fun isBeforeNow(date: ZonedDateTime): Boolean =
        date.isBefore(currentTime.currentZonedDateTime())

    /**
     * True for a Confirmed or Paid status whose date lies before now; every other status gives
     * false whatever the time.
     */
    private fun isUpcomingConfirmed(status: ReservationStatus, date: ZonedDateTime): Boolean =
        (status == ReservationStatus.Confirmed || status == ReservationStatus.Paid) &&
            isBeforeNow(date)

    /**
     * Reservations come first, then slots, each in response order; nothing is sorted or merged
     * here.
     */
    fun toItems(
        appointments: CompanyAppointments,
        showUserName: Boolean,
        actionsEnabled: Boolean
    ): List<Booking> = appointments.reservations
        .map { reservationItem(it, showUserName, actionsEnabled) } +
            appointments.slots.map { slotItem(it, actionsEnabled) }

    fun reservationItem(
        reservation: CompanyReservation,
        showUserName: Boolean,
        actionsEnabled: Boolean
    ): Booking.Reservation {
        val reservationStartTime = reservation.startDate
        val reservationEndTime = reservation.endDate
        val startTimeFormatted = dateConverters.formatTime(reservationStartTime)
        val endTimeFormatted = dateConverters.formatTime(reservationEndTime)

        val title = buildTitle(reservationStartTime, startTimeFormatted, endTimeFormatted)

        // Example with actionsEnabled true: a Pending reservation ending in the future gets reject
        // and confirm, and once its end passes only reject stays. A Paid one whose start has
        // passed gets finish actions with checkout and no reject; a Confirmed one gets finish
        // actions without checkout.
        val isPending = reservation.status == ReservationStatus.Pending
        // Finishing is offered for a confirmed or paid reservation whose start has passed, and
        // only when actions are enabled; a paid one is finished through the checkout screen.
        val showFinishActions = actionsEnabled &&
            isUpcomingConfirmed(reservation.status, reservationStartTime)
        val finishWithCheckout = showFinishActions && reservation.status == ReservationStatus.Paid
        // Reject needs Pending status, so it never appears together with finish actions, which
        // need Confirmed or Paid.
        val showReject = actionsEnabled && !finishWithCheckout && isPending
        // Confirm is shown only where reject is, and it also requires the reservation's end to be
        // still ahead.
        val showConfirm = actionsEnabled && showReject &&
            !isBeforeNow(reservationEndTime)
        // The row is highlighted and marked as having actions exactly when at least one action is
        // shown.
        val isSelectable = actionsEnabled &&
            (showFinishActions || showConfirm || showReject)
        // isPast is judged here by the end time, while a slot uses its start time.
        return Booking.Reservation(
            id = reservation.id,
            deepLink = reservation.deepLink,
            startDate = reservationStartTime,
            isPast = isBeforeNow(reservationEndTime),
            hasActions = isSelectable,
            status = reservation.status,
            formattedDate = timeFormatter.format(reservationStartTime),
            formattedTime = joinRange(startTimeFormatted, endTimeFormatted),
            dateLabel = title,
            isHighlighted = isSelectable,
            showRejectAction = showReject,
            showConfirmAction = showConfirm,
            finishWithCheckout = finishWithCheckout,
            showFinishActions = showFinishActions,
            statusLabelColorRes = BookingStatusMapper.statusTextRes(reservation.status),
            statusLabel = BookingStatusMapper.toStatusAction(reservation.status),
            serviceTitle = reservation.serviceTitle,
            userTitle = FormatText.JustText(reservation.userTitle),
            showUserName = showUserName,
            isPlatformUser = reservation.isPlatformUser
        )
    }

    /**
     * Slot flags ignore a Pending status: only a Confirmed or Paid slot whose start has passed
     * gets actions, split by whether any spot is taken.
     */
    fun slotItem(
        slot: LanraNex,
        actionsEnabled: Boolean
    ): Booking.Slot {
        val reservationStartTime = slot.startDate
        val reservationEndTime = slot.endDate
        val startTimeFormatted = dateConverters.formatTime(reservationStartTime)
        val endTimeFormatted = dateConverters.formatTime(reservationEndTime)

        val finishWithCheckout = isUpcomingConfirmed(slot.status, reservationStartTime)
        // Any taken spot counts, so 1/10 already gives true.
        val isFullSlot = slot.spotsTaken > 0
        // With actions on and the start passed, a slot with no taken spots offers finishing, and
        // one with taken spots offers rejecting and is highlighted.
        val isBlankSlot = actionsEnabled && finishWithCheckout && !isFullSlot
        val isBookedSlot = actionsEnabled && finishWithCheckout && isFullSlot
        val isSelectable = actionsEnabled && (isBookedSlot || isBlankSlot)
        val title = buildTitle(reservationStartTime, startTimeFormatted, endTimeFormatted)
        // Status text is hidden only for Confirmed slots.
        val showStatus = slot.status != ReservationStatus.Confirmed

        return Booking.Slot(
            id = slot.id,
            deepLink = slot.deepLink,
            startDate = reservationStartTime,
            isPast = isBeforeNow(reservationStartTime),
            hasActions = isSelectable,
            status = slot.status,
            dateLabel = title,
            showRejectAction = isBookedSlot,
            showFinishAction = isBlankSlot,
            isHighlighted = isBookedSlot,
            showStatus = showStatus,
            statusLabelColorRes = BookingStatusMapper.statusTextRes(slot.status),
            statusLabel = BookingStatusMapper.toStatusAction(slot.status),
            serviceTitle = slot.serviceTitle,
            spotsLabel = FormatText.JustText(
                "${slot.spotsTaken}/${slot.spotsCount}",
            )
        )
    }
}

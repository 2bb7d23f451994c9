/*
 * Holds two display-ready booking variants, Reservation with user fields and Slot with a spots
 * label, sharing id, deep link, start time, past, action and status fields through the sealed
 * base; toSealed wraps either in its matching BookingState.
 */
package app.reservation

import api.checkout.ReservationStatus
import app.util.FormatText
import org.threeten.bp.ZonedDateTime

/**
 * Shared fields are open so each data class overrides them in its constructor, making them part of
 * its equals, hashCode and copy.
 */
sealed class Booking(
    open val id: String,
    open val deepLink: String,
    open val startDate: ZonedDateTime,
    open val isPast: Boolean,
    open val hasActions: Boolean,
    open val status: ReservationStatus
) {

    data class Reservation(
        override val id: String,
        override val deepLink: String,
        override val startDate: ZonedDateTime,
        override val isPast: Boolean,
        override val hasActions: Boolean,
        override val status: ReservationStatus,
        val formattedDate: String,
        val formattedTime: String,
        val dateLabel: FormatText,
        val isHighlighted: Boolean,
        val showRejectAction: Boolean,
        val showConfirmAction: Boolean,
        val showFinishActions: Boolean,
        val finishWithCheckout: Boolean,
        val statusLabelColorRes: Int,
        val statusLabel: FormatText,
        val serviceTitle: String,
        val userTitle: FormatText,
        val showUserName: Boolean,
        val isPlatformUser: Boolean
    ) : Booking(id, deepLink, startDate, isPast, hasActions, status)

    /**
     * Unlike Reservation, a Slot has one finish flag, a showStatus toggle and no formatted date or
     * time strings.
     */
    data class Slot(
        override val id: String,
        override val deepLink: String,
        override val startDate: ZonedDateTime,
        override val isPast: Boolean,
        override val hasActions: Boolean,
        override val status: ReservationStatus,
        val dateLabel: FormatText,
        val isHighlighted: Boolean,
        val showRejectAction: Boolean,
        val showFinishAction: Boolean,
        val showStatus: Boolean,
        val statusLabelColorRes: Int,
        val statusLabel: FormatText,
        val serviceTitle: String,
        val spotsLabel: FormatText
    ) : Booking(id, deepLink, startDate, isPast, hasActions, status)

    fun toSealed(): BookingState {
        // With a sealed base and both subclasses listed, this when is exhaustive without an else,
        // and adding a subclass breaks compilation here.
        return when (this) {
            is Booking.Reservation -> BookingState.ReservationState(this)
            is Booking.Slot -> BookingState.SlotState(this)
        }
    }
}

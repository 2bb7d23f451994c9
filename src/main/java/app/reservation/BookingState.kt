/*
 * Rows as a sealed type so list code can switch over them exhaustively; the companion's Header
 * builds a header row typed as the base class.
 */
package app.reservation

import app.util.FormatText

/**
 * One row of a reservation list: a section header, a reservation or a slot.
 */
sealed class BookingState {
    data class HeaderState(val header: FormatText) : BookingState()

    data class ReservationState(val reservation: Booking.Reservation) : BookingState()

    data class SlotState(val slot: Booking.Slot) : BookingState() {
        val entry: Booking.Slot get() = slot
    }

    companion object {
        @Suppress("FunctionName")
        fun Header(header: FormatText): BookingState = HeaderState(header)
    }
}

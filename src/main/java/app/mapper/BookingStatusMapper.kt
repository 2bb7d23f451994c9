package app.mapper

import api.checkout.ReservationStatus
import app.resources.ErrorStrings
import app.resources.StringRes
import app.util.FormatText

/**
 * Mapeo de [ReservationStatus] a textos y recursos de presentación.
 */
fun ReservationStatus.toStatusAction(): FormatText.NoArgText = when (this) {
    // The when has no else, so a new ReservationStatus value fails to compile until it gets a text
    // here.
    ReservationStatus.Pending          -> FormatText.NoArgText(ErrorStrings.BOOKING_PENDING)
    ReservationStatus.AwaitingPayment  -> FormatText.NoArgText(ErrorStrings.BOOKING_AWAITING_PAYMENT)
    ReservationStatus.PendingPayment   -> FormatText.NoArgText(ErrorStrings.BOOKING_PENDING_PAYMENT)
    ReservationStatus.Confirmed        -> FormatText.NoArgText(ErrorStrings.BOOKING_CONFIRMED)
    ReservationStatus.Paid             -> FormatText.NoArgText(ErrorStrings.BOOKING_PAID)
    ReservationStatus.Rejected         -> FormatText.NoArgText(ErrorStrings.BOOKING_REJECTED)
    ReservationStatus.Cancelled        -> FormatText.NoArgText(ErrorStrings.BOOKING_CANCELLED)
    ReservationStatus.FailedPayment    -> FormatText.NoArgText(ErrorStrings.BOOKING_FAILED_PAYMENT)
    ReservationStatus.Finished         -> FormatText.NoArgText(ErrorStrings.BOOKING_FINISHED)
    ReservationStatus.Reviewed         -> FormatText.NoArgText(ErrorStrings.BOOKING_REVIEWED)
    ReservationStatus.Missed           -> FormatText.NoArgText(ErrorStrings.BOOKING_MISSED)
}

fun ReservationStatus.statusTextRes(): Int = when (this) {
    // Every status falls into exactly one of three groups: pending, positive or negative. Finished
    // and Reviewed count as positive, and Missed counts as negative. With no else branch, a new
    // status must be placed in a group.
    ReservationStatus.Pending, ReservationStatus.PendingPayment, ReservationStatus.AwaitingPayment -> StringRes.status_pending
    ReservationStatus.Confirmed, ReservationStatus.Paid, ReservationStatus.Finished, ReservationStatus.Reviewed -> StringRes.status_positive
    ReservationStatus.Rejected, ReservationStatus.Cancelled, ReservationStatus.FailedPayment, ReservationStatus.Missed -> StringRes.status_negative
}

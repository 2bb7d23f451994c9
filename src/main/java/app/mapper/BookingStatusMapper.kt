/*
 * Maps each ReservationStatus to a displayable label and to a color resource that groups it as
 * pending, positive or negative. Both extensions are when expressions with no else branch, so the
 * compiler requires every status to be listed, and a new status will not compile until it is
 * mapped here. The BookingStatusMapper object only forwards to the extensions for callers that
 * want a plain function.
 */
package app.mapper

import api.checkout.ReservationStatus
import lv.chi.spendo.business.R.string as ErrorStrings
import lv.chi.spendo.business.R.color as ColorIds
import app.util.FormatText

/**
 * Mapeo de [ReservationStatus] a textos y recursos de presentación.
 */
fun ReservationStatus.toStatusAction(): FormatText.NoArgText = when (this) {
    ReservationStatus.Pending          -> FormatText.NoArgText(ErrorStrings.booking_pending)
    ReservationStatus.AwaitingPayment  -> FormatText.NoArgText(ErrorStrings.booking_awaiting_payment)
    ReservationStatus.PendingPayment   -> FormatText.NoArgText(ErrorStrings.booking_pending_payment)
    ReservationStatus.Confirmed        -> FormatText.NoArgText(ErrorStrings.booking_confirmed)
    ReservationStatus.Paid             -> FormatText.NoArgText(ErrorStrings.booking_paid)
    ReservationStatus.Rejected         -> FormatText.NoArgText(ErrorStrings.booking_rejected)
    ReservationStatus.Cancelled        -> FormatText.NoArgText(ErrorStrings.booking_cancelled)
    ReservationStatus.FailedPayment    -> FormatText.NoArgText(ErrorStrings.booking_failed_payment)
    ReservationStatus.Finished         -> FormatText.NoArgText(ErrorStrings.booking_finished)
    ReservationStatus.Reviewed         -> FormatText.NoArgText(ErrorStrings.booking_reviewed)
    ReservationStatus.Missed           -> FormatText.NoArgText(ErrorStrings.booking_missed)
}

/**
 * Returns a color resource id, not text. The three waiting states share status_pending, the four
 * completed or successful states share status_positive, and the four failure states share
 * status_negative. For example, Reviewed gives status_positive.
 */
fun ReservationStatus.statusTextRes(): Int = when (this) {
    ReservationStatus.Pending, ReservationStatus.PendingPayment, ReservationStatus.AwaitingPayment -> ColorIds.status_pending
    ReservationStatus.Confirmed, ReservationStatus.Paid, ReservationStatus.Finished, ReservationStatus.Reviewed -> ColorIds.status_positive
    ReservationStatus.Rejected, ReservationStatus.Cancelled, ReservationStatus.FailedPayment, ReservationStatus.Missed -> ColorIds.status_negative
}

object BookingStatusMapper {
    fun toStatusAction(status: ReservationStatus): FormatText.NoArgText = status.toStatusAction()

    fun statusTextRes(status: ReservationStatus): Int = status.statusTextRes()
}

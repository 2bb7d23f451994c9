/*
 * Holds everything an appointment details card shows as one immutable value: reservation status,
 * client and service info, comments with their visibility flags, timing, payment and promo
 * details. @Parcelize generates the Parcelable code, so the value can be put into a Bundle and
 * restored, and the data class copy method gives variants with changed fields.
 */
package app.appointment.details

import android.os.Parcelable
import app.review.ReviewViewData
import api.checkout.PromoCode
import api.checkout.ReservationSlotData
import api.checkout.ReservationStatus
import app.util.FormatText
import lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentInfo
import lv.chi.spendo.business.ui.clients.list.ClientListItem
import org.threeten.bp.ZonedDateTime
import export.ExportData
import kotlinx.parcelize.Parcelize

/**
 * Thirteen parameters have no default and must be passed; the rest default to null or false. Each
 * comment field and its show flag are set independently of each other.
 */
@Parcelize
data class AppointmentDetailsCardData(
    val id: String,
    val status: ReservationStatus,
    val clientInfo: ClientListItem? = null,
    val serviceInfo: ServiceInfo,
    val clientComment: Comment? = null,
    val businessComment: Comment? = null,
    val showClientComment: Boolean = false,
    val showBusinessComment: Boolean = false,
    val showBusinessCommentSection: Boolean = false,
    val cancelReason: Comment? = null,
    val showCancelComment: Boolean = false,
    val isPast: Boolean,
    val isEditable: Boolean,
    val isClientInitiated: Boolean = false,
    val isDrarotorUser: Boolean = false,
    val toolbarTitle: FormatText,
    val positiveButtonText: FormatText? = null,
    val negativeButtonText: FormatText,
    val showActions: Boolean,
    val showSchedule: Boolean,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val isTimeReservation: Boolean,
    val review: ReviewViewData? = null,
    val exportData: ExportData,
    val showPayment: Boolean = false,
    val payment: PaymentInfo? = null,
    val feeLabel: String? = null,
    val companyTitle: String? = null,
    val stripeEnabled: Boolean = false,
    val promoCode: PromoCode? = null,
    val hasFutureReservations: Boolean = false,
    val slotData: ReservationSlotData? = null
) : Parcelable {
    @Parcelize
    data class Comment(val comment: String, val owner: FormatText) : Parcelable
}

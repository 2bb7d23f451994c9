/*
 * Turns a reservation from the checkout API into the AppointmentDetailsCardData that the details
 * screen renders. map picks a path by subtype. Full client bookings go through mapDetails, which
 * derives client, service, comment, payment, review and button data from the status and the
 * current time. Time reservations go through mapTimeReservation, which fills only service, timing,
 * export and company fields. Both paths share the formatters built at construction, the Clock and
 * getPriceAndPaymentAvailability, and the mapper keeps no per-call state, so calls may come in any
 * order.
 */
package app.appointment.details

import api.checkout.Reservation
import api.checkout.ReservationStatus
import app.mapper.categorySubtitleRes
import app.mapper.categoryTitleRes
import app.review.ReviewMapper
import app.time.Clock
import app.time.DateFormatter
import app.util.DurationUtils
import app.util.FormatText
import export.ExportData
import company.selection.CompanyListCache
import app.datetime.Millis
import java.util.Locale
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentInfo
import lv.chi.spendo.business.ui.clients.list.ClientListItem
import app.format.FormatPriceUseCase

class AppointmentMapper(
    private val dateConverters: DateFormatter,
    private val formatPriceUseCase: FormatPriceUseCase,
    private val currentTime: Clock,
    private val reviewCardMapper: ReviewMapper,
    private val companyListCache: CompanyListCache
) {
    /**
     * The formatters are built once per mapper and reused by both mapping paths: one gives the
     * month-day date and the other gives the numericDate field.
     */
    private val bookingFormatter = dateConverters.monthDayFormatter()
    private val rejectionReasonDateFormatter = dateConverters.dottedDateFormatter()


    fun mapDetails(details: Reservation.FullReservation): AppointmentDetailsCardData {
        val startDateText = dateConverters.formatTime(details.startDate)
        val endDateText = dateConverters.formatTime(details.endDate)
        val status = details.status
        // Both flags use the same Clock check, one on the start and one on the end, so a booking
        // already under way can count as past without being over.
        val isPast = currentTime.isBeforeNow(details.startDate)
        val isServiceOver = currentTime.isBeforeNow(details.endDate)
        // Either name part may be null; trimming removes the stray space, so a missing last name
        // gives "Ann" rather than "Ann ", and two missing names give an empty name.
        val clientFullName = "${details.clientFirstName.orEmpty()} ${details.clientLastName.orEmpty()}".trim()

        // The contact falls back to the email only when the phone string is empty. sortingName
        // lowercases the full name with the default locale.
        val client = ClientListItem(
            id = details.clientId,
            deepLink = details.clientDeepLink,
            isDrarotorUser = details.isAppUser,
            name = clientFullName,
            sortingName = clientFullName.lowercase(Locale.getDefault()),
            contact = details.clientPhone.ifEmpty { details.clientEmail },
            avatar = details.clientAvatar,
            firstName = details.clientFirstName.orEmpty(),
            lastName = details.clientLastName,
            rawPhone = details.clientPhone
        )

        // Blank or null comments produce no Comment object, which later turns showClientComment
        // and showBusinessComment off.
        val clientComment = details.clientComment
            .takeIf { !it.isNullOrBlank() }
            ?.let { AppointmentDetailsCardData.Comment(it, FormatText.NoArgText(R.string.appointment_comment_from_client)) }

        val businessComment = details.businessComment.takeIf { !it.isNullOrBlank() }?.let {
            AppointmentDetailsCardData.Comment(it, FormatText.NoArgText(R.string.appointment_comment_for_client))
        }

        val duration = DurationUtils.minutesBetween(details.startDate, details.endDate)

        // The stroke and fill colors come from the booking's category icon. The spots are fixed at
        // 1 with both bounds at 0. One duration value feeds both the number and its label.
        val serviceInfo = ServiceInfo(
            id = details.serviceId,
            strokeColor = details.categoryIcon.categorySubtitleRes(),
            fillColor = details.categoryIcon.categoryTitleRes(),
            name = details.serviceTitle,
            duration = duration,
            durationLabel = DurationUtils.durationText(duration),
            price = details.price,
            priceLabel = formatPriceUseCase.format(details.price, details.currency),
            originalPrice = details.originalPrice,
            originalPriceLabel = formatPriceUseCase.format(details.originalPrice, details.currency),
            currency = details.currency,
            hasPromotion = details.isHasPromotion,
            businessName = details.businessTitle,
            businessAvatar = details.businessAvatar,
            date = bookingFormatter.format(details.startDate),
            numericDate = rejectionReasonDateFormatter.format(details.startDate),
            time = FormatText.TwoArgText(
                R.string.appointment_time_label_format,
                startDateText,
                endDateText
            ),
            schedulePreview = details.schedulePreview,
            calendar = details.calendar,
            workHours = details.workHours,
            spots = 1,
            minSpots = 0,
            maxSpots = 0,
            ticketTitle = details.serviceTicketTitle
        )

        // The cancel comment wins when both comments exist. The title depends only on the status,
        // so a reason on a status other than Cancelled or Rejected gets FormatText.empty as its
        // title.
        val reason = details.cancelReasonComment ?: details.rejectReasonComment
        val reasonTitle = when (status) {
            ReservationStatus.Cancelled -> FormatText.NoArgText(R.string.appointment_reason_from_client)
            ReservationStatus.Rejected -> FormatText.NoArgText(R.string.appointment_reason_for_client)
            else -> FormatText.empty
        }
        val cancelReason = reason?.let { AppointmentDetailsCardData.Comment(it, reasonTitle) }

        val reservationReview = details.review?.let { reviewCardMapper.toViewData(it, "", "") }

        // These four statuses are the ones whose booking can still be acted on. showPayment below
        // is their complement, unless a payment error forces payment to show anyway.
        val showActions = status == ReservationStatus.Pending
                || status == ReservationStatus.AwaitingPayment
                || status == ReservationStatus.Confirmed
                || status == ReservationStatus.Paid

        // For example, a Confirmed booking whose end time has passed is no longer editable, while
        // a Pending booking is never editable.
        val isEditable = !isServiceOver && (status == ReservationStatus.Confirmed || status == ReservationStatus.Paid)

        // Payment details are only used once a charge happened or some payment step failed
        val paymentData = details.payment
            ?.takeUnless {
                // A payment record counts only if it was charged or any step failed. Otherwise it
                // is dropped, just like a null payment.
                it.chargedAt == null && it.isChargeError.not() && it.isRefundError.not() && it.isPayoutError.not()
            }
        // When no payment record counts, a placeholder is used with an empty id, isInApp false,
        // and the booking price as the charged amount. This means paymentInfo is never null
        // further down.
        val paymentInfo = paymentData?.let {
            PaymentInfo(
                id = it.id,
                originalPrice = details.originalPrice,
                charged = it.total,
                fee = it.fee,
                payout = it.payout,
                refund = it.refund,
                currency = it.currency,
                chargeError = it.isChargeError,
                refundError = it.isRefundError,
                payoutError = it.isPayoutError,
                anyError = it.isChargeError || it.isRefundError || it.isPayoutError,
                errorMessage = when {
                    // The checks run in order, so when several errors are set, the message shows
                    // the charge failure first, then the refund failure, then the payout failure.
                    it.isChargeError -> FormatText.NoArgText(R.string.appointment_payment_details_charge_failed)
                    it.isRefundError -> FormatText.NoArgText(R.string.appointment_payment_details_refund_failed)
                    it.isPayoutError -> FormatText.NoArgText(R.string.appointment_payment_details_transfer_failed)
                    else -> null
                }
            )
        } ?: PaymentInfo(
            id = "",
            isInApp = false,
            originalPrice = details.originalPrice,
            charged = details.price,
            currency = details.currency
        )

        // first is the company title and second is the Stripe flag, as returned by
        // getPriceAndPaymentAvailability.
        val priceAndPaymentAvailability = getPriceAndPaymentAvailability(details.companyId)

        // The section is hidden only when the business comment is blank and the status is neither
        // Paid nor Pending. For example, a Confirmed booking with no comment hides it, while a
        // Pending one without a comment still shows it.
        val isBusinessCommentVisible = !(businessComment?.comment.isNullOrBlank()
                && status != ReservationStatus.Paid && status != ReservationStatus.Pending)

        // && binds tighter than ||, so a Cancelled booking always shows its reason, and a Rejected
        // one shows it only when no payment error is set.
        val cancelReasonVisible =
            status == ReservationStatus.Cancelled || status == ReservationStatus.Rejected && !paymentInfo.anyError


        // The when expression covers every listed ReservationStatus with no else branch, so each
        // status maps to its own toolbar title.
        val notCheckoutServiceTitle = status.let {
            when (it) {
                ReservationStatus.Cancelled -> FormatText.NoArgText(R.string.appointment_business_status_cancelled)
                ReservationStatus.Rejected -> FormatText.NoArgText(R.string.appointment_business_status_rejected)
                ReservationStatus.AwaitingPayment -> FormatText.NoArgText(R.string.appointment_business_status_awaiting_payment)
                ReservationStatus.Pending -> FormatText.NoArgText(R.string.appointment_business_status_requested)
                ReservationStatus.Confirmed -> FormatText.NoArgText(R.string.appointment_business_status_confirmed)
                ReservationStatus.Paid -> FormatText.NoArgText(R.string.appointment_business_status_paid)
                ReservationStatus.PendingPayment -> FormatText.NoArgText(R.string.appointment_business_status_pending_payment)
                ReservationStatus.FailedPayment -> FormatText.NoArgText(R.string.appointment_business_status_failed_payment)
                ReservationStatus.Finished -> FormatText.NoArgText(R.string.appointment_business_status_finished)
                ReservationStatus.Reviewed -> FormatText.NoArgText(R.string.appointment_business_status_reviewed)
                ReservationStatus.Missed -> FormatText.NoArgText(R.string.appointment_business_status_missing)
            }
        }

        val isByClientSide = details.isClientInitiated

        // This value is passed as negativeButtonText in the result. For example, a Confirmed
        // booking that is past gets the no-show action, a client-initiated Pending booking gets
        // reject, and other Pending bookings get delete.
        val notCheckoutPositiveServiceText = status.let {
            when (it) {
                ReservationStatus.AwaitingPayment -> FormatText.NoArgText(R.string.appointment_cancel_payment_action)
                ReservationStatus.Pending -> {
                    if (isByClientSide) FormatText.NoArgText(R.string.appointment_reject_action)
                    else FormatText.NoArgText(R.string.time_reservation_delete)
                }

                ReservationStatus.Confirmed, ReservationStatus.Paid -> {
                    when {
                        // The isPast check comes first, so a past booking offers no-show even when
                        // the client initiated it.
                        isPast -> FormatText.NoArgText(R.string.appointment_no_show_action)
                        isByClientSide -> FormatText.NoArgText(R.string.appointment_reject_action)
                        else -> FormatText.NoArgText(R.string.time_reservation_delete)
                    }
                }

                else -> FormatText.empty
            }
        }

        val notCheckoutNegativeServiceText = status.let {
            when (it) {
                // A null value here means there is no second button. For example, a Pending
                // booking can be confirmed only before its start, and a Confirmed or Paid booking
                // can be checked out only after it.
                ReservationStatus.Pending -> if (!isPast) FormatText.NoArgText(R.string.appointment_confirm_action) else null
                ReservationStatus.Confirmed, ReservationStatus.Paid -> if (isPast) FormatText.NoArgText(R.string.appointment_check_out_action) else null
                else -> null
            }
        }

        // The feeLabel is formatted from the chosen paymentInfo, so with the placeholder payment
        // it uses the booking currency and the placeholder's fee.
        return AppointmentDetailsCardData(
            id = details.id,
            status = status,
            clientInfo = client,
            serviceInfo = serviceInfo,
            clientComment = clientComment,
            businessComment = businessComment,
            showClientComment = clientComment != null,
            showBusinessComment = businessComment != null,
            showBusinessCommentSection = isBusinessCommentVisible,
            cancelReason = cancelReason,
            showCancelComment = cancelReasonVisible,
            isPast = isPast,
            isEditable = isEditable,
            isClientInitiated = isByClientSide,
            isDrarotorUser = details.isAppUser,
            toolbarTitle = notCheckoutServiceTitle,
            negativeButtonText = notCheckoutPositiveServiceText,
            positiveButtonText = notCheckoutNegativeServiceText,
            showActions = showActions,
            showSchedule = details.schedulePreview != null,
            startDate = details.startDate,
            endDate = details.endDate,
            isTimeReservation = false,
            review = reservationReview,
            exportData = ExportData(
                startDate = Millis.toMillis(details.startDate), endDate = Millis.toMillis(details.endDate),
                title = FormatText.TwoArgText(
                    R.string.appointment_business_add_to_calendar_format,
                    details.serviceTitle,
                    clientFullName
                ),
                url = details.deepLink
            ),
            showPayment = !showActions || paymentInfo.anyError,
            payment = paymentInfo,
            feeLabel = formatPriceUseCase.format(paymentInfo.fee, paymentInfo.currency),
            companyTitle = priceAndPaymentAvailability.first,
            stripeEnabled = priceAndPaymentAvailability.second,
            promoCode = details.promoCode,
            hasFutureReservations = details.isHasFutureReservations,
            slotData = details.slotData
        )
    }

    /**
     * Time reservations have no client, comments, payment or review. Their service card uses fixed
     * gray colors, a zero price, and the calendar's title and url in place of business details.
     */
    fun mapTimeReservation(details: Reservation.TimeReservation): AppointmentDetailsCardData {
        val startDateText = dateConverters.formatTime(details.startDate)
        val endDateText = dateConverters.formatTime(details.endDate)
        val duration = DurationUtils.minutesBetween(details.startDate, details.endDate)

        val isPast = currentTime.isBeforeNow(details.startDate)
        val isServiceOver = currentTime.isBeforeNow(details.endDate)

        val serviceInfo = ServiceInfo(
            id = null,
            strokeColor = R.color.schedule_gray_accent,
            fillColor = R.color.schedule_gray,
            name = details.reason,
            duration = duration,
            durationLabel = DurationUtils.durationText(duration),
            price = 0,
            priceLabel = null,
            originalPrice = 0,
            originalPriceLabel = null,
            currency = null,
            hasPromotion = false,
            businessName = details.calendar?.title.orEmpty(),
            businessAvatar = details.calendar?.url,
            date = bookingFormatter.format(details.startDate),
            numericDate = rejectionReasonDateFormatter.format(details.startDate),
            time = FormatText.TwoArgText(
                R.string.appointment_time_label_format,
                startDateText,
                endDateText
            ),
            schedulePreview = details.schedulePreview,
            calendar = details.calendar,
            workHours = details.workHours,
            spots = 1,
            minSpots = 0,
            maxSpots = 0,
            ticketTitle = null
        )

        // The status is derived from time rather than read from the reservation: Finished once the
        // start has passed, and Confirmed before that.
        val status = if (isPast) ReservationStatus.Finished else ReservationStatus.Confirmed

        val priceAndPaymentAvailability = getPriceAndPaymentAvailability(details.companyId)

        // Actions are shown only before the start, but editing stays allowed until the end. The
        // only button is delete.
        return AppointmentDetailsCardData(
            id = details.id,
            status = status,
            serviceInfo = serviceInfo,
            isPast = isPast,
            isEditable = !isServiceOver,
            toolbarTitle = FormatText.NoArgText(R.string.time_reservation_toolbar_title),
            negativeButtonText = FormatText.NoArgText(R.string.time_reservation_delete),
            showActions = !isPast,
            showSchedule = details.schedulePreview != null,
            startDate = details.startDate,
            endDate = details.endDate,
            isTimeReservation = true,
            exportData = ExportData(
                startDate = Millis.toMillis(details.startDate), endDate = Millis.toMillis(details.endDate),
                title = FormatText.StringText(details.reason),
                url = details.deepLink
            ),
            companyTitle = priceAndPaymentAvailability.first,
            stripeEnabled = priceAndPaymentAvailability.second,
            hasFutureReservations = details.isHasFutureReservations,
        )
    }

    /**
     * The when expression has no else branch, so it must cover every Reservation subtype for this
     * to compile.
     */
    fun map(details: Reservation): AppointmentDetailsCardData {
        return when (details) {
            is Reservation.FullReservation -> mapDetails(details)
            is Reservation.TimeReservation -> mapTimeReservation(details)
        }
    }

    /**
     * Return companyTitle and isStripeEnabled
     */
    private fun getPriceAndPaymentAvailability(companyId: String): Pair<String?, Boolean> {
        // An unknown company gives (null, false). A known one always keeps its Stripe flag, but
        // its title is returned only while the cache reports itself as enabled.
        return companyListCache.getCompanyInfo(companyId)?.let {
            if (companyListCache.isCacheEnabled()) Pair(
                it.title,
                it.stripeEnabled
            )
            else Pair(null, it.stripeEnabled)
        } ?: Pair(null, false)
    }
}

/*
 * Loads one reservation of the current company from the API and turns the response into either a
 * full client booking or a time block. loadReservationDetails first resolves the company context
 * (token and company id), then fetchReservationDetails requests the reservation, then
 * toDetailsResult maps it. The mapping runs in toReservationDetails. It returns null when required
 * parts are missing, and toDetailsResult turns that null into a failed Single. Dates are parsed in
 * the time zone named by the response, and the schedule preview prefers the zone derived from work
 * hours.
 */
package app.reservation4

import app.api.ApiService
import app.calendar.model.CalendarShortInfo
import app.category.CategoryIcon
import api.checkout.DiscountType
import api.checkout.PromoCode
import api.checkout.Reservation
import api.checkout.ReservationPayment
import api.checkout.ReservationSlotData
import api.checkout.ReservationStatus
import app.company.CompanyWithToken
import io.reactivex.Single
import app.format.FormatPhoneNumberUseCase
import app.format.FormatPriceUseCase
import lv.chi.data.model.reservation.CompanyReservationDetailsResponse
import lv.chi.domain.model.feed.FeedKind
import lv.chi.domain.model.service.BookingMode
import lv.chi.domain.model.service.ServiceTicketItem
import org.threeten.bp.ZoneId
import app.review.model.Review
import app.review.model.ReviewStatus
import schedule.workhours.ScheduleMapper
import app.time.DateFormatter
import app.user.CompanyContextLoader

class ReservationDetailsLoader(
    private val apiService: ApiService,
    private val dateConverters: DateFormatter,
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val formatPhoneUseCase: FormatPhoneNumberUseCase,
    private val formatPriceUseCase: FormatPriceUseCase,
    private val scheduleResponseMapperUseCase: ScheduleMapper,
) {
    /**
     * Get [Reservation] details.
     */
    fun loadReservationDetails(reservationId: String): Single<Reservation> {
        // The company context comes first because the request needs both its token and company id.
        // If the context fails, the Single ends with that error and no reservation request is
        // made.
        return getTokenAndCompanyUseCase.getCompanyContext().flatMap { fetchReservationDetails(reservationId, it) }
    }

    private fun fetchReservationDetails(reservationId: String, companyWithToken: CompanyWithToken): Single<Reservation> {
        // The destructuring depends on the component order of CompanyWithToken: the first
        // component is the token and the second is the company id.
        val (token, companyId) = companyWithToken
        return apiService.getReservationDetails(token, companyId, reservationId)
            .flatMap { toDetailsResult(companyId, it) }
    }

    /**
     * Subscribers never receive a null. A response that cannot be mapped becomes an
     * IllegalStateException error with the message "Cannot parse details".
     */
    private fun toDetailsResult(companyId: String, response: CompanyReservationDetailsResponse): Single<Reservation> {
        val result = toReservationDetails(response, companyId)
        return result?.let { Single.just(it) } ?: Single.error(IllegalStateException("Cannot parse details"))
    }

    /**
     * Returns null when the calendar or work hours are missing. It also returns null when the
     * full-booking path has no service, or when the time-block path has no reason. Exceptions
     * thrown here, such as ZoneId.of rejecting the zone string, happen inside flatMap, so RxJava
     * emits them as the Single's error.
     */
    private fun toReservationDetails(response: CompanyReservationDetailsResponse, companyId: String): Reservation? {
        // The lookup yields null for a status string it does not know, and a null status sends the
        // response to the time-block branch below.
        val statusEnum = ReservationStatus.lookup(response.status)
        val calendar = response.calendar ?: return null
        val workHours = response.workHours ?: return null
        val client = response.client
        // This zone is used for every start, end and payment timestamp, and it is the fallback
        // zone for the schedule preview.
        val calendarZoneId = ZoneId.of(response.timeZone)
        // The mapper returns the work-hours range together with a zone that may be null, which is
        // why the later calls write zoneId ?: calendarZoneId.
        val (workHoursRange, zoneId) = scheduleResponseMapperUseCase.workHours(workHours)

        // A known status plus a client produces a FullReservation. Any other case is treated as a
        // time block and needs a non-null reason.
        return if (statusEnum != null && client != null) {
            // find takes the first match in history order. The client comment is the first
            // non-blank client comment whose target status is not Cancelled.
            val comment = response.history
                ?.find {
                    return@find !it.clientComment.isNullOrBlank() && it.to != ReservationStatus.Cancelled.apiValue
                }?.clientComment

            // Same search as above, but only entries moving to Cancelled, so the cancellation
            // reason stays separate from the ordinary client comment.
            val cancellationComment = response.history
                ?.find {
                    return@find !it.clientComment.isNullOrBlank() && it.to == ReservationStatus.Cancelled.apiValue
                }?.clientComment

            // Rejection reasons come from the company side, so this search reads companyComment on
            // entries moving to Rejected.
            val rejectionComment = response.history
                ?.find {
                    return@find !it.companyComment.isNullOrBlank() && it.to == ReservationStatus.Rejected.apiValue
                }?.companyComment

            // The business comment is the first non-blank company comment on an entry moving to
            // either Confirmed or Paid.
            val companyComment = response.history
                ?.find {
                    return@find !it.companyComment.isNullOrBlank()
                            && (it.to == ReservationStatus.Confirmed.apiValue || it.to == ReservationStatus.Paid.apiValue)
                }?.companyComment

            // Even with a known status and a client, a missing service makes the whole load fail.
            // It does not fall back to a TimeReservation.
            val service = response.service ?: return null
            // The original price falls back to the price, then to 0. For example, originalPrice
            // 5000 and price 4000 give original 5000 and price 4000, so isHasPromotion is true.
            // With originalPrice null and price 4000, both values are 4000 and isHasPromotion is
            // false.
            val price = response.originalPrice ?: response.price ?: 0

            val reviewResponse = response.review
            // The review is always marked Approved with no rejection reason. Images are keyed by
            // id, and toMap keeps the last url when two images share an id.
            val review = reviewResponse?.let {
                Review(
                    id = it.id,
                    text = it.text,
                    rating = it.rating,
                    images = (it.images ?: emptyList()).map { r -> r.id to r.url }.toMap(),
                    status = ReviewStatus.Approved,
                    date = dateConverters.parseZonedDateTime(it.timestamp),
                    rejectionReason = null,
                )
            }
            // Each payment timestamp is parsed in the calendar zone only when present, so missing
            // charge, refund or payout times stay null.
            val payment = response.payment?.let {
                ReservationPayment(
                    id = it.paymentId,
                    total = it.totalAmount,
                    fee = it.feeAmount,
                    adjustedFee = it.adjustedFeeAmount,
                    refund = it.refundAmount,
                    refundableAmount = it.remainingRefundableAmount,
                    payout = it.payoutAmount,
                    currency = it.currency,
                    chargedAt = it.chargedAt?.let { d -> dateConverters.parseInZone(d, calendarZoneId) },
                    refundedAt = it.refundedAt?.let { d -> dateConverters.parseInZone(d, calendarZoneId) },
                    payoutAt = it.payoutAt?.let { d -> dateConverters.parseInZone(d, calendarZoneId) },
                    isChargeError = it.chargeError,
                    isRefundError = it.refundError,
                    isPayoutError = it.transferError,
                )
            }
            // Slot data is optional. When present, each ticket becomes a ServiceTicketItem with a
            // price label formatted from its own price and currency.
            val slotData = response.slotData?.let { data ->
                ReservationSlotData(
                    id = data.slot.id,
                    deepLink = data.slot.deepLink,
                    spots = data.spots,
                    isCheckedIn = data.isCheckedIn,
                    tickets = data.tickets.map {
                        // The slot ticket id becomes the item id, and the ticket's spots become
                        // its count.
                        ServiceTicketItem(
                            id = it.slotTicketId,
                            serviceTicketId = it.serviceTicketId,
                            title = it.title,
                            price = it.price,
                            priceLabel = formatPriceUseCase.format(
                                price = it.price,
                                currencyIso = it.currency
                            ),
                            currency = it.currency,
                            count = it.spots,
                        )
                    }
                )
            }

            Reservation.FullReservation(
                id = response.id,
                startDate = dateConverters.parseInZone(response.startDate, calendarZoneId),
                endDate = dateConverters.parseInZone(response.endDate, calendarZoneId),
                zoneId = calendarZoneId,
                status = statusEnum,
                price = response.price ?: 0,
                originalPrice = price,
                currency = response.currency,
                isHasPromotion = price != (response.price ?: 0),

                clientId = client.id,
                clientDeepLink = client.deepLink,
                clientFirstName = client.firstName,
                clientLastName = client.lastName,
                clientPhone = client.phoneNumber?.let {
                    // The phone is formatted with the client's country code. A client without a
                    // phone number gets an empty string rather than null.
                    formatPhoneUseCase.format(it, client.countryIsoCode)
                }.orEmpty(),
                clientEmail = client.email,
                clientComment = comment,
                isClientInitiated = response.clientInitiated,
                businessComment = companyComment,
                clientAvatar = client.image?.url,
                isAppUser = client.isDrarotorUser,

                serviceId = service.id,
                serviceTitle = service.title,
                serviceTicketTitle = service.ticketTitle,
                categoryIcon = CategoryIcon.lookup(service.category?.icon),

                businessTitle = calendar.title,
                businessAvatar = calendar.image?.url,

                cancelReasonComment = cancellationComment,
                rejectReasonComment = rejectionComment,

                schedulePreview = response.schedulePreview?.mapNotNull { scheduleItem ->
                    scheduleResponseMapperUseCase.mapReservation(scheduleItem, zoneId ?: calendarZoneId)
                },

                calendar = CalendarShortInfo(
                    id = calendar.id,
                    type = BookingMode.lookup(calendar.type)!!,
                    title = calendar.title,
                    url = calendar.image?.thumbnail,
                ),
                workHours = workHoursRange,

                review = review,
                payment = payment,

                deepLink = response.deepLink,
                companyId = companyId,
                promoCode = response.promoCode?.let { promoCodeResponse ->
                    PromoCode(
                        id = promoCodeResponse.id,
                        code = promoCodeResponse.code,
                        discount = promoCodeResponse.discount,
                        currency = promoCodeResponse.currency,
                        discountType = DiscountType.lookup(promoCodeResponse.discountType) ?: DiscountType.Amount,
                        productType = FeedKind.lookup(promoCodeResponse.productType)!!,
                    )
                },
                isHasFutureReservations = response.templateId != null,
                slotData = slotData,
            )
        } else {
            val reason = response.reason
            val imageData = calendar.image
            // A response with neither a usable status and client nor a reason maps to nothing, and
            // the caller sees the "Cannot parse details" error.
            if (reason == null) {
                null
            } else {
                // The time block carries no client, service, price or payment, and its reason text
                // is trimmed of surrounding whitespace.
                Reservation.TimeReservation(
                    id = response.id,
                    startDate = dateConverters.parseInZone(response.startDate, calendarZoneId),
                    endDate = dateConverters.parseInZone(response.endDate, calendarZoneId),
                    zoneId = calendarZoneId,
                    reason = reason.trim(),
                    schedulePreview = response.schedulePreview?.mapNotNull {
                        // Preview items that the mapper turns into null are dropped by mapNotNull
                        // instead of failing the load.
                        scheduleResponseMapperUseCase.mapReservation(it, zoneId ?: calendarZoneId)
                    },
                    calendar = CalendarShortInfo(
                        id = calendar.id,
                        type = BookingMode.lookup(calendar.type)!!,
                        title = calendar.title,
                        url = imageData?.thumbnail,
                    ),
                    workHours = workHoursRange,
                    deepLink = response.deepLink,
                    companyId = companyId,
                    isHasFutureReservations = response.templateId != null,
                )
            }
        }
    }
}

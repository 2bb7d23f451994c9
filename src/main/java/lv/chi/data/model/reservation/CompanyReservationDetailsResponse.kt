/*
 * Describes, as a Moshi JSON model, the full details of a reservation seen from the company side:
 * its time range and zone, price, client, service, status history, schedule preview, review,
 * payment and promo data.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass
import lv.chi.data.model.company.ClientResponse
import lv.chi.data.model.feed.ServiceDetailsResponse
import lv.chi.data.model.review.ReviewStatusResponse
import lv.chi.data.model.schedule.CompanyCalendarResponse
import lv.chi.data.model.schedule.ScheduleReservationResponse
import lv.chi.data.model.schedule.WorkHourResponse

/**
 * The generated adapter rejects a payload where id, startDate, endDate or timeZone is missing or
 * null, since these have no default; an absent clientInitiated reads as false.
 */
@JsonClass(generateAdapter = true)
data class CompanyReservationDetailsResponse(
    val id: String,
    val startDate: String,
    val endDate: String,
    val timeZone: String,
    val status: String?,
    val price: Int?,
    val originalPrice: Int?,
    val currency: String?,
    val client: ClientResponse?,
    val clientInitiated: Boolean = false,
    val userTitle: String?,
    val calendar: CompanyCalendarResponse?,
    val service: ServiceDetailsResponse?,
    val history: List<ReservationStatusChangeResponse>?,
    val workHours: WorkHourResponse?,
    val schedulePreview: List<ScheduleReservationResponse>?,
    val review: ReviewStatusResponse?,
    val reason: String?,
    val payment: ReservationPaymentResponse?,
    val deepLink: String? = null,
    val promoCode: PromoCodeResponse? = null,
    val templateId: String? = null,
    val slotData: CompanyReservationSlotDataResponse? = null,
)

/*
 * Describes one slot's details as parsed from JSON: its dates and time zone as strings, its price
 * and spot counts, the calendar and service it belongs to, and optional clients, tickets and
 * schedule preview.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass
import lv.chi.data.model.feed.ServiceDetailsResponse
import lv.chi.data.model.feed.ServiceTicketsResponse
import lv.chi.data.model.schedule.CompanyCalendarResponse
import lv.chi.data.model.schedule.ScheduleSlotResponse
import lv.chi.data.model.schedule.WorkHourResponse

/**
 * Moshi generates this class's adapter; non-null properties such as id or spotCount must be
 * present in the JSON, while deepLink alone has a default of null.
 */
@JsonClass(generateAdapter = true)
data class LanraNexDetailsResponse(
    val id: String,
    val templateId: String?,
    val startDate: String,
    val endDate: String,
    val timeZone: String,
    val finishedAt: String?,
    val cancelledAt: String?,
    val spotPrice: Int,
    val spotCount: Int,
    val spotsTaken: Int,
    val currency: String,
    val comment: String?,
    val calendar: CompanyCalendarResponse,
    val service: ServiceDetailsResponse,
    val workHours: WorkHourResponse?,
    val schedulePreview: List<ScheduleSlotResponse>?,
    val futureRejectsRequireReason: Boolean,
    val clients: List<SlotClientInfoResponse>?,
    val deepLink: String? = null,
    val tickets: List<ServiceTicketsResponse>?,
)

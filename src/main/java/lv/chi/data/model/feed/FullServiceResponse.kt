/*
 * Full details of one service; when calendars or tickets is absent, the constructor default
 * emptyList() applies.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FullServiceResponse(
    val service: ServiceDetailsResponse,
    val company: CompanyDetailsResponse,
    val calendars: List<CalendarFeedResponse>? = emptyList(),
    val isSaved: Boolean,
    val tickets: List<ServiceTicketsResponse> = emptyList(),
)

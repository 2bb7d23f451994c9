/*
 * Holds one company's feed as Moshi maps it from JSON: details, services, calendars and nullable
 * closed data, with serviceGroups and products defaulting to empty lists.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass
import lv.chi.data.model.timeslots.CompanyClosedResponse

@JsonClass(generateAdapter = true)
data class CompanyFeedResponse(
        val company: CompanyDetailsResponse,
        val services: List<FeedCollectionItemResponse>,
        val serviceGroups: List<CompanyServiceGroupResponse> = emptyList(),
        val calendars: List<CalendarFeedResponse>,
        val closed: CompanyClosedResponse?,
        val products: List<CompanyProductResponse> = emptyList()
)

/*
 * Describes a company calendar entry from JSON: id, type and title must be present, while image,
 * step and services may be null.
 */
package lv.chi.data.model.schedule

import com.squareup.moshi.JsonClass
import lv.chi.data.model.feed.ImageInfoResponse
import lv.chi.data.model.feed.ServiceDetailsResponse

@JsonClass(generateAdapter = true)
data class CompanyCalendarResponse(
    val id: String,
    val type: String,
    val title: String,
    val image: ImageInfoResponse?,
    val step: Int?,
    val services: List<ServiceDetailsResponse>?
)

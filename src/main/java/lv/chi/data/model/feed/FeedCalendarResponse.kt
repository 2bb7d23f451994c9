/*
 * Holds a feed calendar's id, title, optional image and list of services; serviceGroups defaults
 * to null when omitted.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedCalendarResponse(
	val id: String,
	val title: String,
	val image: ImageInfoResponse?,
	val services: List<FeedCollectionItemResponse>,
	val serviceGroups: List<CompanyServiceGroupResponse>? = null
)

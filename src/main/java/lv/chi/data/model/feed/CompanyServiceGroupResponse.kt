/*
 * Service group with an id, a title and an integer priority, read from JSON by Moshi.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyServiceGroupResponse(
	val id: String,
	val title: String,
	val priority: Int
)

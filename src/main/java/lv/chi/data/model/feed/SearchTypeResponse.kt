/*
 * Holds one result group: an items list, a hasMore flag, and an optional deepLink.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchTypeResponse(
    val items: List<FeedCollectionItemResponse>,
    val hasMore: Boolean,
    val deepLink: String?,
)

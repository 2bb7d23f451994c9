/*
 * Groups a collection's data with its items; Moshi's generated adapter reads both.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedCollectionResponse(
    val collection: FeedCollectionDataResponse,
    val items: List<FeedCollectionItemResponse>,
)

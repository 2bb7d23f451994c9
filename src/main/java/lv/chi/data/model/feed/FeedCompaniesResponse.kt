/*
 * Holds a nullable item list and a hasMore flag for JSON.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedCompaniesResponse(
    val hasMore:Boolean,
    val items:List<FeedCollectionItemResponse>?
)

/*
 * Top-level feed payload, in which both collections and companies may be null.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedResponse(
    val collections: List<FeedCollectionResponse>?,
    val companies: FeedCompaniesResponse?,
)

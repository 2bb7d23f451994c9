/*
 * Response holding a deepLink string, a hasMore flag and a list of feed collection items; all
 * three are required.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass
import lv.chi.data.model.feed.FeedCollectionItemResponse

@JsonClass(generateAdapter = true)
data class SavedServicesResponse(
    val deepLink: String,
    val hasMore: Boolean,
    val services: List<FeedCollectionItemResponse>
)

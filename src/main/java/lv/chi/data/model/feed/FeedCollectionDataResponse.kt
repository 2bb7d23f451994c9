/*
 * Holds one feed collection's id, title, type, deep link and more-available flag, all required.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedCollectionDataResponse(
    val id: String,
    val title: String,
    val type: String,
    val deepLink: String,
    val hasMore: Boolean,
)

/*
 * Holds one client review read from JSON. deepLink, id, rating, timestamp and userFirstName are
 * required, and the nullable fields are optional.
 */
package lv.chi.data.model.review

import com.squareup.moshi.JsonClass
import lv.chi.data.model.feed.ImageInfoResponse

@JsonClass(generateAdapter = true)
data class ClientReviewResponse(
    val deepLink: String,
    val id: String,
    val images: List<ImageInfoResponse>?,
    val rating: Float,
    val text: String?,
    val timestamp: String,
    val userFirstName: String,
    val userImage: String?,
    val userLastName: String?
)

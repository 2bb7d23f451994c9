/*
 * Carries a review's status from JSON; id, rating, status and timestamp are required, while text,
 * images and rejectionReason may be null.
 */
package lv.chi.data.model.review

import com.squareup.moshi.JsonClass
import lv.chi.data.model.feed.ImageInfoResponse

@JsonClass(generateAdapter = true)
data class ReviewStatusResponse(
    val id: String,
    val text: String?,
    val rating: Float,
    val images: List<ImageInfoResponse>?,
    val status: String,
    val rejectionReason: String?,
    val timestamp: String
)

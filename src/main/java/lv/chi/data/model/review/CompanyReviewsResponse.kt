/*
 * Holds one company review with the same fields as a client review. The nullable types mark the
 * fields that may be absent.
 */
package lv.chi.data.model.review

import com.squareup.moshi.JsonClass
import lv.chi.data.model.feed.ImageInfoResponse

@JsonClass(generateAdapter = true)
data class CompanyReviewsResponse(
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

/*
 * Holds a review record with company and service titles, a rating, a status, and optional text,
 * images and service image; Moshi generates its JSON adapter.
 */
package lv.chi.data.model.review

import com.squareup.moshi.JsonClass

import lv.chi.data.model.feed.ImageInfoResponse

@JsonClass(generateAdapter = true)
data class MyReviewResponse(
    val id: String,
    val deepLink: String,
    val companyTitle: String,
    val serviceTitle: String,
    val rating: Float,
    val text: String?,
    val timestamp: String,
    val status: String,
    val images: List<ImageInfoResponse>?,
    val serviceImage: String?
)

/*
 * Holds a company's average star rating and its total number of reviews.
 */
package lv.chi.data.model.review

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyReviewStats(
    val averageStars: Float,
    val totalReviews: Int
)

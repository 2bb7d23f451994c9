/*
 * Pairs a list of client reviews with their statistics; Moshi generates its JSON adapter.
 */
package lv.chi.data.model.review

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyReviewsWithStatsResponse(
    val reviews: List<ClientReviewResponse>,
    val stats: CompanyReviewStats
)

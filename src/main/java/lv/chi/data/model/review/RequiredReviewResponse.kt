/*
 * Pairs a reservation id with a company title; Moshi maps it through
 * RequiredReviewResponseJsonAdapter.
 */
package lv.chi.data.model.review

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequiredReviewResponse(
    val reservationId : String,
    val companyTitle : String
)

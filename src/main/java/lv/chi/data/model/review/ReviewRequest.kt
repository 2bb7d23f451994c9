/*
 * Groups a reservation id, optional text, an integer rating and a list of image ids.
 */
package lv.chi.data.model.review

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReviewRequest(
    val reservationId: String,
    val text: String?,
    val rating: Int,
    val imageIds: List<String>
)

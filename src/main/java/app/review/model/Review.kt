/*
 * Holds one review's rating, status and date; text and rejection reason may be absent, and the
 * user name and image fields default to null.
 */
package app.review.model

import org.threeten.bp.ZonedDateTime

data class Review(
    val id: String,
    val text: String?,
    val rating: Float,
    val images: Map<String, String>,
    val status: ReviewStatus,
    val date: ZonedDateTime,
    val rejectionReason: String?,
    val userFirstName: String? = null,
    val userLastName: String? = null,
    val image: String? = null,
)

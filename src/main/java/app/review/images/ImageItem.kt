package app.review.images

/**
 * One photo of a review: its url, its own id and the id of the review it belongs to.
 */
data class ImageItem(val url: String, val id: String, val reviewId: String)

package app.review

import app.review.model.ReviewStatus
import lv.chi.common.ui.gallery.GalleryImage

/**
 * Display-ready review. When built for a service view, firstName and lastName are null and
 * isClient is false.
 */
data class ReviewViewData(
    val id: String,
    val imageUrl: String?,
    val title: String,
    val rating: Float,
    val date: String,
    val status: ReviewStatus,
    val text: String,
    val images: List<GalleryImage>,
    val isClient: Boolean,
    val firstName: String?,
    val lastName: String?
)

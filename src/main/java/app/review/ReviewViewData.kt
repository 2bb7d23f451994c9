/*
 * Parcelable display data for one review, built by ReviewMapper and held in ReviewListItem;
 * @Parcelize generates its parceling code from the constructor properties.
 */
package app.review

import android.os.Parcelable
import app.review.model.ReviewStatus
import kotlinx.parcelize.Parcelize
import lv.chi.common.ui.gallery.GalleryImage

@Parcelize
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
) : Parcelable

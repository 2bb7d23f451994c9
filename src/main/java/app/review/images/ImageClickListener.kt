/*
 * Callback for taps on review photos, passing the view so the caller can animate from it.
 */
package app.review.images

import android.view.View

/**
 * Told when a review photo is tapped, with the tapped view for the shared-element transition.
 */
interface ImageClickListener {
    fun onPhotoClicked(photoView: View, photoId: String, reviewId: String)
}

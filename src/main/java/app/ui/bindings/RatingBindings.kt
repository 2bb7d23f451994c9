/*
 * Forwards a bound rating float unchanged to a RatingView.
 */
package app.ui.bindings

import androidx.databinding.BindingAdapter

import lv.chi.common.ui.views.RatingView

@BindingAdapter("rating")
fun setRatingValue(ratingView: RatingView, rating: Float) {
    ratingView.setRating(rating)
}

/*
 * Shows a rating as a bar and a one-decimal label from RatingItemBinding, and hides the whole item
 * when the rating is effectively zero.
 */
package lv.chi.common.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.databinding3.RatingItemBinding

class RatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: RatingItemBinding = RatingItemBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("SetTextI18n")
    fun setRating(rating: Float) {
        // Zero, negative and tiny ratings up to 0.0001 make the item invisible but keep its layout
        // space, and the bar and label keep their previous values.
        if (rating <= 0.0001) {
            binding.root.isInvisible = true
            return
        }

        binding.root.isVisible = true
        binding.ratingBar.rating = rating
        // Formats with the default locale, so 3.46 shows as 3.5, or 3,5 where a comma is the
        // decimal separator.
        binding.label.text = String.format("%.1f", rating)
    }
}

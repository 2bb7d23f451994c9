/*
 * Fixed-width, full-height column whose inner content view gets top and bottom margins, while its
 * left and right margins stay at zero.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.FrameBinding

class PaddedFrameView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  private val binding = FrameBinding.inflate(LayoutInflater.from(context), this, true)

  fun applyMargins(width: Int, topMargin: Int, bottomMargin: Int) {
    layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
    // Reuses the content view's own params and changes only their margins, provided they are
    // margin params.
    binding.contentView.layoutParams = (binding.contentView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
      setMargins(0, topMargin, 0, bottomMargin)
    }
  }
}

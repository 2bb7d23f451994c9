/*
 * Column body in the schedule that places itself by the top and height of a given rect and shows a
 * text label only when it is wide enough. The label starts hidden, is checked against the bound
 * rect's width, and is checked again against the real width on each size change. A tap handler,
 * when given, reports the column id.
 */
package app.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.databinding.TextBinding
import lv.chi.spendo.business.R.dimen as DimenRes
import lv.chi.spendo.business.R.drawable as DrawableIds

class ScheduleColumnView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  private val binding = TextBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Compared against the column width.
   */
  private val hourLabelMinWidth = resources.getDimensionPixelSize(DimenRes.schedule_hours_label_min_width)

  init {
    binding.textView.visibility = GONE
  }

  // The label is only shown when the column is wide enough for it.
  private fun updateHoursLabel(width: Int) {

    // Example: a 40 px column against a 48 px minimum hides the label, while a 48 px column shows
    // it.
    binding.textView.visibility = if (width >= hourLabelMinWidth) {
      VISIBLE
    } else {
      GONE
    }
  }

  fun bindColumn(columnId: String, position: Rect, onClick: ((String) -> Unit)?) {

    if (onClick != null) {
      // Taps are caught by the label view, while the ripple foreground is set on the whole column.
      binding.textView.setOnClickListener { onClick.invoke(columnId) }
      foreground = ContextCompat.getDrawable(context, DrawableIds.selectable_foreground)
    }

    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, position.height()).apply {
      topMargin = position.top
    }

    updateHoursLabel(position.width())
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    updateHoursLabel(w)
  }
}

/*
 * Hour label for the schedule's time axis: the parent sets the row height, and setHour writes the
 * time through the shared formatter.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.TitleBinding
import app.timeline.TimeFormats
import org.threeten.bp.LocalTime

class HourLabelView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  val binding = TitleBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * The width always matches the parent, so only the row height varies.
   */
  fun setHeight(height: Int) {

    layoutParams = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      height
    )
  }

  fun setHour(hour: LocalTime) {

    binding.titleView.text = TimeFormats.timeFormatter.format(hour)
  }
}

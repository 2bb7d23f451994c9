/*
 * Column header that shows a calendar summary through data binding and reports the calendar's id
 * when tapped; the parent sets its width, and its height wraps the content.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.calendar.model.CalendarShortInfo
import app.databinding.ItemBinding
import lv.chi.spendo.business.R.drawable as DrawableIds
import lv.chi.spendo.business.R.layout as LayoutIds

class HeaderView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  private val binding = DataBindingUtil.inflate<ItemBinding>(
    LayoutInflater.from(context), LayoutIds.view_schedule_header, this, true
  )

  /**
   * Always makes the header clickable with a ripple; the listener receives header.id, not the
   * whole item.
   */
  fun bindHeader(header: CalendarShortInfo, listener: ((String) -> Unit)) {
    binding.item = header
    isClickable = true
    foreground = ContextCompat.getDrawable(context, DrawableIds.selectable_foreground)

    setOnClickListener { listener.invoke(header.id) }
  }

  /**
   * Replaces any existing layout params, so margins set elsewhere are lost.
   */
  fun setWidth(width: Int) {
    layoutParams = FrameLayout.LayoutParams(
      width, ViewGroup.LayoutParams.WRAP_CONTENT
    )
  }
}

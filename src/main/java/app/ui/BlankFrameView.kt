/*
 * Empty schedule cell that inflates the blank layout into itself and is sized explicitly by its
 * parent.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import lv.chi.spendo.business.R.layout as LayoutIds

class BlankFrameView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  init {
    LayoutInflater.from(context).inflate(LayoutIds.view_schedule_blank, this, true)
  }

  /**
   * Takes height first, then width, while the FrameLayout params take them in the reverse order.
   */
  fun applySize(height: Int, width: Int) {

    layoutParams = FrameLayout.LayoutParams(width, height)
  }
}

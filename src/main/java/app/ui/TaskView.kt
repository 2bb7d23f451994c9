/*
 * Schedule card for a time item. bindTask fills the data-bound layout with the status, an optional
 * subtitle row, the time range and palette colours, then positions the card by top margin and
 * height. onSizeChanged rebuilds a rounded clip path that dispatchDraw applies. bindTask and
 * onSizeChanged both recompute which rows fit, and whether a subtitle is shown decides which
 * height rule applies.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.calendar.model.ScheduleItem
import app.databinding.StatusBinding
import lv.chi.spendo.business.R.dimen as DimenRes
import lv.chi.spendo.business.R.drawable as DrawableIds
import lv.chi.spendo.business.R.layout as LayoutIds
import lv.chi.spendo.business.R.string as StringIds
import app.timeline.TimeFormats
import app.util.FormatText
import ui.decoration.AvatarPalette

class TaskView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  private val binding = DataBindingUtil.inflate<StatusBinding>(
    LayoutInflater.from(context),
    LayoutIds.view_schedule_task,
    this,
    true
  )

  private val cornerRadius = resources.getDimensionPixelSize(DimenRes.schedule_event_corner_radius).toFloat()

  private val smallThreshold = resources.getDimensionPixelSize(DimenRes.schedule_event_compact_height)
  private val largeThreshold = resources.getDimensionPixelSize(DimenRes.schedule_event_full_height)

  /**
   * Null until the first size change, so children draw unclipped before layout.
   */
  private var clipPath: Path? = null

  // Shows the text rows that fit into the given height.
  private fun updateTextVisibility(height: Int, isReceipt: Boolean) {

    // Example: with the flag true and a height between the thresholds, only the second row shows;
    // with it false, the second row never shows and the first needs only smallThreshold.
    binding.showSecond = isReceipt && (height >= smallThreshold)
    binding.showFirst = height >= (if (isReceipt) largeThreshold else smallThreshold)
  }

  @SuppressLint("SetTextI18n")
  fun bindTask(event: ScheduleItem.TimeItem, position: Rect, onClick: ((ScheduleItem) -> Unit)?) {
    binding.status = event
    // A blank or whitespace-only subtitle hides the third row.
    binding.showThird = !event.subtitle.isBlank()
    binding.item = FormatText.TwoArgText(
      stringRes = StringIds.time_range,
      arg0 = TimeFormats.timeFormatter.format(event.time.from),
      arg1 = TimeFormats.timeFormatter.format(event.time.to)
    )
    binding.header.setBackgroundColor(AvatarPalette.getColor(context, event.colorIndex))
    binding.container.setBackgroundColor(AvatarPalette.getPrimary(context, event.colorIndex))

    // Set even without a handler, so the card always consumes taps.
    isClickable = true

    if (onClick != null) {
      setOnClickListener { onClick.invoke(event) }
      foreground = ContextCompat.getDrawable(context, DrawableIds.selectable_foreground)
    }

    // Only the rect's top and height are used; the width always matches the parent.
    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, position.height()).apply {
      topMargin = position.top
    }

    updateTextVisibility(position.height(), binding.showThird == true)
  }

  override fun dispatchDraw(canvas: Canvas) {

    // Clips the children to the rounded rectangle so their colours follow the corners.
    clipPath?.let { canvas.clipPath(it) }

    super.dispatchDraw(canvas)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    clipPath = Path().apply {
      val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
      addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    // Depends on showThird set by bindTask; a size change before binding treats the unset flag as
    // false.
    updateTextVisibility(h, binding.showThird == true)
  }
}

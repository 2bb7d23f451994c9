/*
 * Schedule card for a slot item. bindEvent fills the data-bound layout with the spot count, the
 * time range and palette colours, then places the card by top margin and height inside a
 * FrameLayout parent. onSizeChanged rebuilds a rounded clip path that dispatchDraw applies to the
 * children, and both methods recompute which text rows fit the card's height.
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
import app.databinding.SummaryBinding
import lv.chi.spendo.business.R.dimen as DimenRes
import lv.chi.spendo.business.R.drawable as DrawableIds
import lv.chi.spendo.business.R.layout as LayoutIds
import lv.chi.spendo.business.R.string as StringIds
import app.timeline.TimeFormats
import app.util.FormatText
import ui.decoration.AvatarPalette

class EventView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  private val binding = DataBindingUtil.inflate<SummaryBinding>(
    LayoutInflater.from(context),
    LayoutIds.view_schedule_event,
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

    // Example: with isReceipt true and a height between the two thresholds, only the second row
    // shows; below smallThreshold both rows hide.
    binding.showSecond = isReceipt && (height >= smallThreshold)
    binding.showFirst = height >= (if (isReceipt) largeThreshold else smallThreshold)
  }

  @SuppressLint("SetTextI18n")
  fun bindEvent(event: ScheduleItem.SlotItem, position: Rect, onClick: ((ScheduleItem) -> Unit)?) {
    // Shows taken over total spots, so 3 of 10 gives "3/10".
    binding.title = "${event.takenSpots}/${event.totalSpots}"
    binding.status = event
    binding.item = FormatText.TwoArgText(
      stringRes = StringIds.time_range,
      arg0 = TimeFormats.timeFormatter.format(event.time.from),
      arg1 = TimeFormats.timeFormatter.format(event.time.to)
    )
    binding.header.setBackgroundColor(AvatarPalette.getColor(context, event.colorIndex))
    binding.container.setBackgroundColor(AvatarPalette.getPrimary(context, event.colorIndex))

    // Set even without a handler, so the card always consumes taps.
    isClickable = true

    // The ripple foreground is only added when there is a handler to react to it.
    if (onClick != null) {
      setOnClickListener { onClick.invoke(event) }
      foreground = ContextCompat.getDrawable(context, DrawableIds.selectable_foreground)
    }

    // Only the rect's top and height are used; the card always spans the parent's width.
    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, position.height()).apply {
      topMargin = position.top
    }

    // Slot cards always use the receipt rule, so the first row needs largeThreshold.
    updateTextVisibility(position.height(), isReceipt = true)
  }

  override fun dispatchDraw(canvas: Canvas) {

    // Clips the children before they draw, so their content follows the rounded corners.
    clipPath?.let { canvas.clipPath(it) }

    super.dispatchDraw(canvas)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    clipPath = Path().apply {
      val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
      addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    // Re-checks the rows against the real height, which can differ from the height of the bound
    // rect.
    updateTextVisibility(h, true)
  }
}

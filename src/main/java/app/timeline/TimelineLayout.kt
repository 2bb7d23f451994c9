/*
 * Computes pixel geometry for a multi-column day timeline. Vertical positions come from times: the
 * height stored in minuteHeight is applied per hour, and the all-day strip is added on top.
 * Horizontal positions come from summed column widths, where a selected column can be wider than
 * the rest. State set through updateColumns, selectColumn, setHourRange, setAllDayVisible and
 * adjustZoom changes every rectangle returned afterwards. The class also decides fling results
 * when more than one column is shown.
 */
package app.timeline

import lv.chi.spendo.business.R.dimen as DimenRes
import android.content.res.Resources
import android.graphics.Rect
import app.calendar.model.TimeRange
import org.threeten.bp.LocalTime
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class TimelineLayout(resources: Resources) {

    private val minZoomHeight = resources.getDimensionPixelSize(DimenRes.zoom_min_height)
    private val midZoomHeight = resources.getDimensionPixelSize(DimenRes.zoom_mid_height)
    private val maxZoomHeight = resources.getDimensionPixelSize(DimenRes.zoom_max_height)
    private val hourTextHeight = resources.getDimensionPixelSize(DimenRes.hour_text_height)

    private val expandedAllDayHeight = resources.getDimensionPixelSize(DimenRes.all_day_height)
    /**
     * Current height of the all-day strip; it is 0 while the strip is hidden, and every
     * time-to-pixel result includes it.
     */
    private var allDayHeight = expandedAllDayHeight

    private val topPadding = resources.getDimensionPixelSize(DimenRes.top_padding)

    private val headerHeight = resources.getDimensionPixelSize(DimenRes.header_height)
    /**
     * Stored as a negative number, so upward velocities are compared against it directly.
     */
    private val swipeVelocityThreshold = -1f * resources.getDimensionPixelSize(DimenRes.swipe_velocity_threshold)

    private val minColumnWidth = resources.getDimensionPixelSize(DimenRes.min_column_width)
    private val selectedColumnWidth = resources.getDimensionPixelSize(DimenRes.selected_column_width)

    private var zoomLevel = 1
    private var columnCount = 1

    private var startingHour = 0
    private var endHour = 23

    /**
     * Starts at the middle height to match the starting zoom level of 1.
     */
    private var minuteHeight = midZoomHeight
    private var columnWidth = minColumnWidth

    private var selectedColumn: Int = -1 //-1 if no column is selected

    private fun columnLeft(i: Int, width: Int): Int {
        // Callers pass the left edge as i and the column index as width, so the result is that
        // column's right edge. For example, a left edge of 200 plus a width of 150 gives 350.
        return i + widthForColumn(width)
    }

    fun widthForColumn(idx: Int): Int {
        return if (selectedColumn == idx) selectedColumnWidth else columnWidth
    }

    fun getNowY(): Int {
        // Unlike getNowLineY, this result subtracts the header instead of adding it, and it does
        // not subtract topPadding.
        return timeToPixel(LocalTime.now(), false) - getHeaderHeight()
    }

    fun getNowLineY(): Int {
        return getHeaderHeight() + timeToPixel(LocalTime.now(), false) - topPadding
    }

    //i is the column index
    fun getEventRect(i: Int, eventHours: TimeRange): Rect {
        // The left edge is the sum of the widths of all columns before i.
        val x = sumColumnWidths(i)
        val x2 = columnLeft(x, i)
        // When the range has dateOverflow set, the bottom edge runs to the end of the day
        // regardless of the to time.
        return Rect(
            x,
            timeToPixel(eventHours.from, false),
            x2,
            timeToPixel(eventHours.to, eventHours.dateOverflow)
        )
    }

    fun getAllDayRect(i: Int, allDayHidden: Boolean): Rect {
        val x = sumColumnWidths(i)
        val w = columnLeft(x, i)
        // While the strip is hidden, its rect starts at 0 rather than below the end time.
        val endY = if (!allDayHidden) timeToPixel(getEndTime(), false) else 0
        return Rect(x, endY, w, endY + this.allDayHeight)
    }

    fun adjustZoom(zoomIn: Boolean): Boolean {
        var wantedZoom = if (zoomIn) zoomLevel + 1 else zoomLevel - 1
        // The level is clamped to 0..2. Zooming in at level 2 asks for 3, which clamps back to 2,
        // so the method returns false.
        wantedZoom = max(0, min(wantedZoom, 2))
        if (wantedZoom == zoomLevel) {
            return false
        } else {
            zoomLevel = wantedZoom
            val currentHeight = minuteHeight
            minuteHeight = when(zoomLevel) {
                0 -> minZoomHeight
                1 -> midZoomHeight
                2 -> maxZoomHeight
                else -> currentHeight
            }

            // The result is true only when the pixel height actually changed.
            return currentHeight != minuteHeight
        }
    }

    //sum of all column widths, in pixels
    fun getTotalWidth(): Int {
        // The combined width of all columns, with the selected one using its own width.
        return if (selectedColumn == -1) {
            columnCount * columnWidth
        } else {
            columnWidth * (columnCount -1) + selectedColumnWidth
        }
    }

    fun getHeaderHeight(): Int {
        // With a single column no header is shown, so the offset is 0.
        return if (columnCount == 1) 0 else headerHeight
    }

    fun getBackgroundRect(i: Int): Rect {
        val x = sumColumnWidths(i)
        return Rect(x, timeToPixel(getStartTime(), false), columnLeft(x, i), timeToPixel(getEndTime(), false))
    }

    fun calculateFling(currentY: Int, startY: Int, velocity: Float): Float? {
        if (columnCount == 1) {
            return null
        }
        val yDiff = currentY - startY
        // Any moving release near the top returns 0. Otherwise, a drag shorter than 30 px returns
        // null.
        return if (currentY < headerHeight && velocity != 0f) {
            0f
        } else if (abs(yDiff) < 30) {
            null
        } else if (yDiff > 0 && velocity >= 0) {
            swipeVelocityThreshold
        } else if (yDiff < 0 && velocity <= swipeVelocityThreshold) {
            0f
        } else {
            null
        }
    }

    private fun sumColumnWidths(width: Int): Int {
        return if (width == 0) {
            0
        } else {
            (0 until width).map { widthForColumn(it) }.sum()
        }
    }

    private fun timeToPixel(time: LocalTime, endOfDay: Boolean = false): Int {
        if (endOfDay) {
            // The time is ignored here. With start hour 8, an hour height of 60 and a strip of 40,
            // the result is 40 + 60 × 16 = 1000.
            return allDayHeight + minuteHeight * (24 - startingHour)
        }
        val hours = (time.hour - startingHour) * this.minuteHeight
        // Minutes use integer division. At 9:30 with the same values, the result is 40 + 60 + 30 =
        // 130.
        val minutePos = time.minute * this.minuteHeight / 60
        return allDayHeight + hours + minutePos
    }

    fun updateColumns(count: Int, screenWidth: Int) {
        columnCount = max(1, count)
        val maxColumnsFit = screenWidth / minColumnWidth
        // With a screen of 1080 and a minimum of 200, five columns fit. Four columns get 270 each,
        // while six columns fall back to 200 each, 1200 in total, wider than the screen.
        columnWidth = if (columnCount == 1) screenWidth
            else if (2 <= columnCount && columnCount <= maxColumnsFit) (screenWidth / columnCount) else minColumnWidth
    }

    fun selectColumn(column: Int) : Boolean {
        // The result tells whether the selection changed. Choosing the already selected column
        // clears it, and an out-of-range index also means no selection.
        return if (columnCount == 1) {
            selectedColumn = -1
            false
        } else if (column == selectedColumn && selectedColumn != -1) {
            selectedColumn = -1
            true
        } else {
            val newValue = if (column in 0 until columnCount) column else -1
            if (selectedColumn != newValue) {
                selectedColumn = newValue
                true
            } else {
                false
            }
        }
    }

    fun setAllDayVisible(visible: Boolean) {
        // Visible maps to the full height and hidden to 0, so the offset shrinks when hidden.
        allDayHeight = if (visible) expandedAllDayHeight else 0
    }

    fun getEndTime(): LocalTime {
        // An end hour of 24 is reported as 23:59, because LocalTime cannot hold 24:00.
        return if (endsAtMidnight()) LocalTime.of(23, 59, 0) else LocalTime.of(endHour, 0, 0)
    }

    fun setHourRange(startHour: Int, endHour: Int) {
        this.startingHour = max(0, min(startHour, 23))
        // The end is clamped to the range from the start hour to 24. For example, (10, 8) gives
        // both a start and an end of 10.
        this.endHour = max(this.startingHour, min(endHour, 24))
    }

    fun getMinuteHeight(): Int {
        return this.minuteHeight
    }

    fun getTimeY(time: LocalTime): Int {
        return timeToPixel(time, false) - getHeaderHeight()
    }

    fun getStartTime(): LocalTime {
        return LocalTime.of(startingHour, 0, 0)
    }

    fun endsAtMidnight(): Boolean {
        return endHour > 23
    }

    fun getAllDayOffset(): Int {
        // Returns the same value as getAllDayHeight.
        return allDayHeight
    }

    fun getAllDayHeight(): Int {
        return allDayHeight
    }

}

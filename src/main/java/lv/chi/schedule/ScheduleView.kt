/*
 * Draws a scrollable day schedule: one column per calendar with hour labels, hour grid lines,
 * event and task views, grey overlays outside each column's visible hours, optional edit sections,
 * calendar headers and a live now line. Callers set the columns once through setupColumns, then
 * pass per-column data to setDate. setDate derives the visible time range, pushes the hour range
 * into metrics and calls rebuildAll. Every position and size comes from the shared metrics object,
 * which pinch zoom and header taps also change before a rebuild or a width animation. The header
 * and body scrollers mirror each other's horizontal offset, and the vertical listener is detached
 * around every programmatic scroll.
 */
package lv.chi.schedule

import ao.ColumnData
import ao.ScheduleColumn
import lv.chi.spendo.business.R.dimen as DimenRes
import lv.chi.spendo.business.R.layout as LayoutIds
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ScrollBinding
import app.ui.BlankFrameView
import app.ui.EventView
import app.ui.HeaderView
import app.ui.HourLabelView
import app.ui.OverlayLayout
import app.ui.PaddedFrameView
import app.ui.ScheduleColumnView
import app.ui.TaskView
import app.calendar.model.CalendarShortInfo
import app.calendar.model.ScheduleItem
import app.calendar.model.TimeRange
import lv.chi.common.ui.views.ObservableScrollView
import lv.chi.domain.model.service.BookingMode
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import app.ui.util.setWidth as setViewWidth
import app.timeline.TimelineLayout
import app.timeline.ZoomGestureListener
import app.timeline.TimeUtils.maxTime
import app.timeline.TimeUtils.minTime

class ScheduleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Shared geometry for all rects, widths, hour range, zoom and the now line. setDate,
     * setupColumns, zoom gestures and header taps all change it, so views built before such a
     * change are stale until rebuilt.
     */
    private val metrics = TimelineLayout(resources)
    private var onEventClickedListener:((ScheduleItem) -> Unit)? = null
    private var onEditHoursListener: ((String) -> Unit)? = null
    private var onScrolledUpListener:(() -> Unit)? = null
    private var onColumnSelectedListener:((String) -> Unit)? = null
    private var onScaleChangedListener: (() -> Unit)? = null
    /**
     * editable is derived state: setViewOnlyMode sets it to the opposite of viewOnly, and setDate
     * recomputes it from the date only while viewOnly is false.
     */
    private var viewOnly = false
    private var editable = false

    private var columns = emptyList<ScheduleColumn>()
    /**
     * Stays null until the first setDate; grid lines, hour labels and event columns draw nothing
     * while it is null.
     */
    private var visibleRange: TimeRange? = null
    /**
     * Makes setupColumns a one-shot call; later calls are ignored.
     */
    private var columnsReady = false
    /**
     * Both arrays are keyed by column index and read by animateColumnWidths to resize a header and
     * its column together.
     */
    private var headerViews = SparseArray<HeaderView>(0)
    private var columnViews = SparseArray<ViewGroup>(0)
    private var timeIndicatorOffset = context.resources.getDimensionPixelOffset(DimenRes.time_indicator_offset)
    private var columnsEdgeMargin = context.resources.getDimensionPixelOffset(DimenRes.columns_edge_margin)
    private val scaleDetector: ScaleGestureDetector
    /**
     * A non-null timer means the now line is live; rebuildAll and scrollToInitialPosition read
     * this to keep that state.
     */
    private var timeIndicatorTimer: CountDownTimer? = null

    private val binding: ScrollBinding

    init{
        scaleDetector = ScaleGestureDetector(
            context,
            ZoomGestureListener {
                // adjustZoom reports whether the zoom level actually changed, so a pinch at the
                // zoom limit triggers no rebuild.
                if (metrics.adjustZoom(zoomIn = it)) {
                    onScaleChangedListener?.invoke()
                    rebuildAll()
                }});

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.view_schedule,
            this, true
        )

        // Each horizontal scroller copies its x offset to the other so headers stay aligned with
        // their columns.
        binding.scheduleHeadersScroll.scrollListener = { _, x, _ ->
            binding.horizontalScroll.scrollTo(x, 0)
        }

        binding.horizontalScroll.scrollListener = { _, x, _ ->
            binding.scheduleHeadersScroll.scrollTo(x, 0)
            binding.isExpanded = x > 1
        }

        // Runs before any columns or date are set, so only the time indicator and scroll position
        // are set up here.
        rebuildAll()
    }

    private fun updateTimeIndicator() {
        val timeIndicatorY = metrics.getNowLineY()
        binding.divider1.y = timeIndicatorY.toFloat()
        // The second divider sits timeIndicatorOffset pixels above the now line.
        binding.divider2.y = (timeIndicatorY - timeIndicatorOffset).toFloat()
    }

    /**
     * Adds grey overlays to column i for the parts of the metrics start–end span that fall outside
     * range. A null range covers the whole span. Example: span 8:00–18:00 and range 9:00–17:00
     * give overlays for 8:00–9:00 and 17:00–18:00.
     */
    private fun addOutsideRangeBlocks(
        range: TimeRange?,
        i: Int,
        frame: FrameLayout
    ){
        // Checks the view-wide range, not the range argument.
        if (visibleRange == null) return

        val startTime = metrics.startTime
        val endTime = metrics.endTime

        if (range == null) {
            val rect = metrics.getEventRect(i, TimeRange(startTime, endTime))
            val overlay = OverlayLayout(context)
            overlay.setPosition(rect)
            frame.addView(overlay)
            return
        }

        if (startTime.isBefore(range.from)) {
            val rect = metrics.getEventRect(i, TimeRange(startTime, range.from))
            val overlay = OverlayLayout(context)
            overlay.setPosition(rect)
            frame.addView(overlay)
        }

        // A range that runs past midnight has no trailing block.
        if (range.dateOverflow) return

        if (endTime.isAfter(range.to)) {
            val rect = metrics.getEventRect(i, TimeRange(range.to, endTime))
            val overlay = OverlayLayout(context)
            overlay.setPosition(rect)
            frame.addView(overlay)
        }
    }

    /**
     * Grid lines are rebuilt first because they take metrics.totalWidth, which a column selection
     * can change. The loop stops at the first index that has no header or column view.
     */
    private fun animateColumnWidths() {

        rebuildGridLines()

        for (i in columns.indices) {
            val width = metrics.widthForColumn(i)
            val header = headerViews[i] ?: return
            val column = columnViews[i] ?: return
            val deltaWidth = header.measuredWidth != width || column.measuredWidth != width

            if (deltaWidth) {
                // The animation starts from the header's current width and applies each frame to
                // both the header and the column, keeping them equal.
                val animator = ValueAnimator.ofInt(header.width, width)
                animator.addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    header.setViewWidth(value)
                    column.setViewWidth(value)
                }
                animator.duration = 200
                animator.start()
            }
        }

    }

    /**
     * Builds the edit section for one column; allDay picks which rect metrics returns, and a tap
     * reports the column id to onEditHoursListener.
     */
    private fun createColumnSection(
        index: Int,
        allDay: Boolean
    ): ScheduleColumnView {

        val section = ScheduleColumnView(context)
        section.bindColumn(
            columnId = columns.get(index).id,
            position = metrics.getAllDayRect(index, allDay),
            onClick = onEditHoursListener
        )

        return section
    }

    /**
     * Time items become TaskViews and slot items become EventViews; both get the click listener
     * that is current when they are built.
     */
    private fun createEventView(event: ScheduleItem, rect: Rect)  =
        when (event) {
            is ScheduleItem.TimeItem -> {
                TaskView(context).apply {
                    bindTask(event, rect, onEventClickedListener)
                }
            }

            is ScheduleItem.SlotItem -> {
                EventView(context).apply {
                    bindEvent(event, rect, onEventClickedListener)
                }
            }
        }


    /**
     * Rebuilds every column. Children are added in order: top edit section, overlays, events,
     * bottom edit section. A FrameLayout draws later children on top.
     */
    private fun rebuildEventColumns() {
        binding.secondRow.removeAllViews()

        if (columns.isEmpty()) return

        if (visibleRange == null) return

        for (i in columns.indices) {
            val column = PaddedFrameView(context)
            column.applyMargins(
                width = metrics.widthForColumn(i),
                topMargin = metrics.allDayOffset,
                bottomMargin = metrics.minuteHeight
            )

            val schedule = columns[i]
            // Only calendars in Time booking mode get edit sections, and only when editable and
            // not view-only.
            val scheduleMode = schedule.calendar.type == BookingMode.Time

            if (!viewOnly && editable && scheduleMode) {
                column.addView(createColumnSection(i, true))
            }

            // A column without its own range uses the view-wide range. If both are null, the whole
            // background is overlaid and no events are drawn.
            val range = schedule.data.visibleRange ?: visibleRange

            if (range == null) {
                val rect = metrics.getBackgroundRect(i)
                val overlay = OverlayLayout(context)
                overlay.setPosition(rect)
                column.addView(overlay)

            } else {
                // Passes the column's own range, so a column that has none is fully overlaid while
                // its events are still drawn above the overlay.
                addOutsideRangeBlocks(schedule.data.visibleRange, i, column)

                val visible = visibleRange ?: continue
                val from = visible.from
                val to = visible.to
                val isOverflow = visible.dateOverflow

                // Keeps events that start no earlier than the visible start and, unless the range
                // overflows midnight, end no later than its end. Example: with 9:00–17:00, an
                // event 8:30–10:00 is dropped, and 16:00–17:30 is dropped unless overflow is set.
                val events = schedule.data.events.filter {
                    !it.time.from.isBefore(from) && (isOverflow || !it.time.to.isAfter(to))
                }

                for (event in events) {
                    val viewRect = metrics.getEventRect(i, event.time)
                    column.addView(createEventView(event, viewRect))
                }

            }


            if (!viewOnly && editable && scheduleMode) {
                column.addView(createColumnSection(i, false))
            }

            columnViews.put(i, column)
            binding.secondRow.addView(column)
        }
    }

    /**
     * Resets the body scroller's margins to the edge margin and header height, then builds one
     * header per column. With zero or one column the headers are hidden and none are built, so
     * animateColumnWidths has nothing to resize.
     */
    private fun rebuildHeaders() {
        binding.thirdRow.removeAllViews()

        var leftMargin = resources.getDimensionPixelSize(DimenRes.columns_edge_margin)
        var topMargin = metrics.headerHeight

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
        params.leftMargin = leftMargin
        params.topMargin = topMargin

        binding.horizontalScroll.layoutParams = params

        if (columns.size <= 1) {
            binding.scheduleHeadersScroll.visibility = View.GONE
            return
        } else {
            binding.scheduleHeadersScroll.visibility = View.VISIBLE
        }

        for (i in columns.indices) {
            val header = HeaderView(context)

            header.bindHeader(columns[i].calendar) { id ->
                onColumnSelectedListener?.invoke(id)
                // indexOfFirst yields -1 when no column has this id, and that value goes to
                // selectColumn unchanged.
                val column = columns.indexOfFirst { it.id == id }

                // Widths are animated only when selectColumn reports a change.
                if (metrics.selectColumn(column)) {
                    animateColumnWidths()
                }
            }

            header.setWidth(metrics.widthForColumn(i))

            headerViews.put(i, header)
            binding.thirdRow.addView(header)
        }
    }

    /**
     * Adds one full-width line per hour from the start hour to the end hour, capped at 23.
     * Example: 9:00–17:00 gives 9 lines (9 through 17).
     */
    private fun rebuildGridLines() {
        binding.firstRow.removeAllViews()
        binding.firstRow.setPadding(0, metrics.allDayOffset, 0, 0)

        val from = visibleRange?.from?.hour ?: return
        val to = visibleRange?.to?.hour ?: return

        // LocalTime.of accepts hours 0–23 only. The same cap is used here and for the labels, so
        // both produce the same number of rows.
        val lastHour = minOf(to, 23)

        for (i in from..lastHour) {
            val line = BlankFrameView(context)
            line.applySize(
                metrics.minuteHeight,
                metrics.totalWidth
            )
            binding.firstRow.addView(line)
        }
    }

    private fun rebuildHourLabels() {
        binding.footer.removeAllViews()
        // The labels start below both the header and the all-day area, so each one lines up with
        // its grid line.
        binding.footer.setPadding(0, metrics.allDayOffset + metrics.headerHeight, 0, 0)

        val from = visibleRange?.from?.hour ?: return
        val to = visibleRange?.to?.hour ?: return

        val lastHour = minOf(to, 23)

        for (i in from..lastHour) {
            val labelView = HourLabelView(context)
            labelView.setHeight(metrics.minuteHeight)
            labelView.setHour(LocalTime.of(i, 0, 0))
            binding.footer.addView(labelView)
        }

        // A range ending at midnight gets an extra 00:00 label after the capped 23:00 one.
        if (metrics.endsAtMidnight()) {
            val labelView = HourLabelView(context)
            labelView.setHeight(metrics.minuteHeight)
            labelView.setHour(LocalTime.of(0, 0, 0))
            binding.footer.addView(labelView)
        }

    }

    /**
     * Headers are not rebuilt here; they are built only in setupColumns. The timer's running state
     * is passed back in so a rebuild keeps the indicator as it was.
     */
    private fun rebuildAll() {
        rebuildHourLabels()
        rebuildGridLines()
        rebuildEventColumns()
        setupCurrentTimeIndicator(timeIndicatorTimer != null)
        scrollToInitialPosition()
    }

    private fun attachVerticalScrollListener(view: ObservableScrollView) {
        view.scrollListener = { _, x, y ->
            val currentOffset = binding.scheduleHeadersScroll.translationY
            val newOffset = metrics.calculateFling(x, y, currentOffset)

            if (newOffset != null) {
                binding.scheduleHeadersScroll
                    .animate()
                    .translationY(newOffset.toFloat())
                    .start()
            }

            if ((x - y) > 30) {
                onScrolledUpListener?.invoke()
            }

        }
    }

    private fun scrollToInitialPosition(): Boolean {
        val view = binding.verticalScroll
        // The listener is cleared so the programmatic scroll below neither moves the headers nor
        // fires the scrolled-up callback.
        view.scrollListener = null

        // post defers the scroll until after layout. The target is the now line when the timer
        // runs and a range exists, otherwise the bottom of the all-day area. Returns whether the
        // action was queued.
        return view.post {
            val y = if (timeIndicatorTimer != null && visibleRange != null) metrics.nowY else metrics.allDayHeight
            view.scrollTo(0, y)

            attachVerticalScrollListener(view)
        }
    }

    /**
     * Uses the same detach, post, scroll, reattach sequence as scrollToInitialPosition, aimed at
     * the y that metrics gives for the time.
     */
    fun scrollToTime(time: LocalTime) {
        val view = binding.verticalScroll
        view.scrollListener = null

        view.post {
            val y = metrics.getTimeY(time)
            view.scrollTo(0, y)

            attachVerticalScrollListener(view)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The scale detector sees every touch before the children, but it never consumes the
        // touch.
        scaleDetector.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        // Stops the per-minute ticks so they no longer touch the binding after detach.
        timeIndicatorTimer?.cancel()
        super.onDetachedFromWindow()
    }

    fun setOnColumnSelectedListener(
        listener: (String) -> Unit
    ) { onColumnSelectedListener = listener }

    fun setOnEditHoursListener(
        listener: ((String) -> Unit)?
    ) { onEditHoursListener = listener; rebuildAll() }

    fun setOnEventClickedListener(
        listener: ((ScheduleItem) -> Unit)?
    ) { onEventClickedListener = listener; rebuildEventColumns() }

    fun setOnScaleChangedListener(
        listener: () -> Unit
    ) { onScaleChangedListener = listener }

    fun setOnScrolledUpListener(
        listener: (() -> Unit)?
    ) { onScrolledUpListener = listener }

    /**
     * Triggers no rebuild; the new mode shows from the next rebuild, such as the one setDate runs.
     */
    fun setViewOnlyMode(viewOnly: Boolean) {
        this.viewOnly = viewOnly
        this.editable = !viewOnly
        metrics.setAllDayVisible(!viewOnly)
    }

    fun setupColumns(calendars: List<CalendarShortInfo>) {
        if (columnsReady) return

        // Available width is the body scroller's measured width minus the edge margin, split among
        // the calendars.
        metrics.updateColumns(calendars.size, (binding.horizontalScroll.measuredWidth - columnsEdgeMargin))
        // Columns are sorted by title and start with no visible range and no events until setDate
        // supplies data.
        columns = calendars
            .sortedWith(CalendarComparator<CalendarShortInfo>())
            .map {
                ScheduleColumn(
                    id = it.id,
                    calendar = it,
                    data = ColumnData(null, emptyList())
                )
            }

        headerViews = SparseArray<HeaderView>(columns.size)
        columnViews = SparseArray<ViewGroup>(columns.size)

        rebuildHeaders()
        columnsReady = true
    }

    fun setupCurrentTimeIndicator(
        setupTimer: Boolean
    ) {
        // Any earlier timer is cancelled first, so repeated calls never leave two timers updating
        // the now line.
        timeIndicatorTimer?.cancel()
        timeIndicatorTimer = null

        if (setupTimer) {
            // Runs for 24 hours (86,400,000 ms) and moves the now line every minute (60,000 ms),
            // up to 1,440 times.
            val timer = object: CountDownTimer(1000 * 60 * 60 * 24, 1000 * 60) {
                override fun onFinish() { binding.isSelected = false}

                override fun onTick(millisUntilFinished: Long) {
                    updateTimeIndicator()
                }
            }

            timeIndicatorTimer = timer.start()
        }

        // The line is positioned immediately even when no timer is started; isSelected records
        // whether it is live.
        updateTimeIndicator()
        binding.isSelected = setupTimer
    }

    fun setDate(date: LocalDate, scheduleData: Map<String, ColumnData>) {

        // Past dates are read-only; today and later are editable unless view-only mode is on.
        if (!viewOnly) {
            editable = !date.isBefore(LocalDate.now())
        }

        for (column in columns) {
            // Columns missing from the map keep their previous data.
            val data = scheduleData[column.id] ?: continue
            column.data = data
        }

        val visibleRanges = columns.mapNotNull { it.data.visibleRange }
        val events = columns.flatMap { it.data.events }
        val times = events.map { it.time }

        val earlyItem = times.map { it.from }.minOrNull()
        val earlyVisible = visibleRanges.map { it.from }.minOrNull()
        // Start is the earlier of the earliest event and the earliest visible range, so every
        // event and the working hours are in view.
        val from = minTime(earlyItem, earlyVisible)
        // Any item that crosses midnight stretches the end to 23:59.
        val dateOverflow = times.any { it.dateOverflow }

        val to =
            if (dateOverflow) LocalTime.of(23, 59)
            else {
                val lateItem = times.map { it.to }.maxOrNull()
                val lateVisible = visibleRanges.map { it.to }.maxOrNull()
                maxTime(lateItem, lateVisible)
            }

        if (from != null && to != null) {
            // A partial last hour is rounded up to the next full hour, unless the range overflows
            // or the hour is 23, where plusHours would wrap to 0:00. Example: 8:15–16:30 becomes
            // 8:15–17:00 with hours 8..17; 8:15–23:59 keeps its end with hours 8..24.
            if (to.minute > 0) {
                val range =
                    if (dateOverflow || to.hour == 23) TimeRange(from, to)
                    else TimeRange(from, to.plusHours(1).withMinute(0))

                visibleRange = range
                metrics.setHourRange(from.hour, to.hour + 1)

            } else {
                // An end on the hour is kept as-is. Example: 9:00–17:00 gives hours 9..17.
                visibleRange = TimeRange(from, to, dateOverflow)
                metrics.setHourRange(from.hour, to.hour)

            }

        } else {
            // When no start or end can be derived, the view falls back to 9:00–17:00.
            visibleRange = TimeRange(LocalTime.of(9, 0), LocalTime.of(17, 0))
            metrics.setHourRange(9, 17)

        }

        rebuildAll()
    }
}

/**
 * These private extensions let the code read metrics getters as properties.
 */
private val TimelineLayout.startTime get() = getStartTime()
private val TimelineLayout.endTime get() = getEndTime()
private val TimelineLayout.allDayOffset get() = getAllDayOffset()
private val TimelineLayout.allDayHeight get() = getAllDayHeight()
private val TimelineLayout.minuteHeight get() = getMinuteHeight()
private val TimelineLayout.headerHeight get() = getHeaderHeight()
private val TimelineLayout.totalWidth get() = getTotalWidth()
private val TimelineLayout.nowY get() = getNowY()

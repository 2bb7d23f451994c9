// Stand-in for MaterialCalendarView 2.x (com.prolificinteractive:material-calendarview 2.x is not
// served here; the served 1.4.3 has a java.util.Date API): a month or week grid of days with a top
// bar, a single selection, a minimum/maximum date and day decorators, paged with the arrows or a
// horizontal fling.
package com.prolificinteractive.materialcalendarview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.abs
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.TemporalAdjusters
import org.threeten.bp.temporal.WeekFields
import java.util.Locale

class MaterialCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var state = State(
        mode = CalendarMode.MONTHS,
        firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek,
        minimumDate = null,
        maximumDate = null,
        showWeekDays = true,
        cacheCurrentPosition = false
    )

    /** First day of the visible page: the 1st of the month, or the first day of the week. */
    private var pageStart: LocalDate = pageStartFor(LocalDate.now(), state)

    /**
     * Holds at most one day, like the library's default single selection; the library's none,
     * multiple and range selection modes are absent here, so getSelectedDates never gives more
     * than one day.
     */
    private var selected: CalendarDay? = null
    private val decorators = mutableListOf<DayViewDecorator>()
    private var dateListener: OnDateSelectedListener? = null
    private var monthListener: OnMonthChangedListener? = null

    private val topBar: LinearLayout
    private val titleView: TextView
    private val previousButton: TextView
    private val nextButton: TextView
    private val weekDaysRow: LinearLayout
    private val weekRows = mutableListOf<LinearLayout>()
    private val dayViews = mutableListOf<TextView>()

    /**
     * The library pages by dragging a ViewPager. Here only a fling that is faster horizontally
     * than vertically turns the page, and a slow drag does nothing.
     */
    private val fling = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (abs(velocityX) <= abs(velocityY)) return false
            if (velocityX < 0) goToNext() else goToPrevious()
            return true
        }
    })

    init {
        orientation = VERTICAL
        val tileHeight = dp(40)

        topBar = LinearLayout(context).apply { orientation = HORIZONTAL; gravity = Gravity.CENTER_VERTICAL }
        previousButton = arrow("\u2039") { goToPrevious() }
        nextButton = arrow("\u203A") { goToNext() }
        titleView = TextView(context).apply {
            gravity = Gravity.CENTER
            setTypeface(typeface, Typeface.BOLD)
        }
        topBar.addView(previousButton, LayoutParams(tileHeight, tileHeight))
        topBar.addView(titleView, LayoutParams(0, tileHeight, 1f))
        topBar.addView(nextButton, LayoutParams(tileHeight, tileHeight))
        addView(topBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        weekDaysRow = LinearLayout(context).apply { orientation = HORIZONTAL }
        repeat(DAYS_IN_WEEK) {
            weekDaysRow.addView(TextView(context).apply { gravity = Gravity.CENTER }, LayoutParams(0, tileHeight, 1f))
        }
        addView(weekDaysRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        repeat(MAX_WEEKS) {
            val row = LinearLayout(context).apply { orientation = HORIZONTAL }
            repeat(DAYS_IN_WEEK) {
                val cell = TextView(context).apply {
                    gravity = Gravity.CENTER
                    setOnClickListener { view -> onDayClicked(view.tag as? LocalDate) }
                }
                dayViews.add(cell)
                row.addView(cell, LayoutParams(0, tileHeight, 1f))
            }
            weekRows.add(row)
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        render()
    }

    /** The state as it is; [State.edit] gives a builder starting from it. */
    fun state(): State = state

    /** A builder starting from the default state. */
    fun newState(): StateBuilder = StateBuilder(
        State(CalendarMode.MONTHS, WeekFields.of(Locale.getDefault()).firstDayOfWeek, null, null, true, false)
    )

    val calendarMode: CalendarMode
        get() = state.mode

    val firstDayOfWeek: DayOfWeek
        get() = state.firstDayOfWeek

    val minimumDate: CalendarDay?
        get() = state.minimumDate?.let { CalendarDay.from(it) }

    val maximumDate: CalendarDay?
        get() = state.maximumDate?.let { CalendarDay.from(it) }

    fun getSelectedDate(): CalendarDay? = selected

    fun getSelectedDates(): List<CalendarDay> = listOfNotNull(selected)

    /** Selects the day without telling the listener; null clears the selection. */
    fun setSelectedDate(day: CalendarDay?) {
        selected = day
        render()
    }

    fun setSelectedDate(date: LocalDate?) = setSelectedDate(date?.let { CalendarDay.from(it) })

    fun clearSelection() = setSelectedDate(null as CalendarDay?)

    /** The first day of the visible page. */
    fun getCurrentDate(): CalendarDay = CalendarDay.from(pageStart)

    /** Shows the page that holds the day (kept within the minimum and maximum). */
    fun setCurrentDate(day: CalendarDay?) {
        if (day != null) showPage(pageStartFor(day.date, state))
    }

    fun setCurrentDate(date: LocalDate?) = setCurrentDate(date?.let { CalendarDay.from(it) })

    fun setOnDateChangedListener(listener: OnDateSelectedListener?) {
        dateListener = listener
    }

    fun setOnMonthChangedListener(listener: OnMonthChangedListener?) {
        monthListener = listener
    }

    fun setTopbarVisible(visible: Boolean) {
        topBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun isTopbarVisible(): Boolean = topBar.visibility == View.VISIBLE

    fun addDecorator(decorator: DayViewDecorator) {
        decorators.add(decorator)
        render()
    }

    fun addDecorators(vararg decorators: DayViewDecorator) {
        this.decorators.addAll(decorators)
        render()
    }

    fun addDecorators(decorators: Collection<DayViewDecorator>) {
        this.decorators.addAll(decorators)
        render()
    }

    fun removeDecorator(decorator: DayViewDecorator) {
        decorators.remove(decorator)
        render()
    }

    fun removeDecorators() {
        decorators.clear()
        render()
    }

    /** Asks every decorator again; call it when what they decide on has changed. */
    fun invalidateDecorators() = render()

    fun goToPrevious() {
        if (canGoBack()) showPage(step(pageStart, -1))
    }

    fun goToNext() {
        if (canGoForward()) showPage(step(pageStart, 1))
    }

    fun canGoBack(): Boolean = state.minimumDate?.let { step(pageStart, -1) >= pageStartFor(it, state) } ?: true

    fun canGoForward(): Boolean = state.maximumDate?.let { step(pageStart, 1) <= pageStartFor(it, state) } ?: true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        fling.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    private fun applyState(newState: State) {
        val old = state
        state = newState
        // Keep the selected day in view when it is on the page shown before the change.
        val anchor = selected?.date?.takeIf { it in visibleRange(pageStart, old) } ?: pageStart
        showPage(pageStartFor(anchor, newState), force = true)
    }

    private fun showPage(start: LocalDate, force: Boolean = false) {
        val changed = start != pageStart
        pageStart = start
        if (changed || force) render()
        if (changed) monthListener?.onMonthChanged(this, CalendarDay.from(start))
    }

    private fun onDayClicked(date: LocalDate?) {
        if (date == null || !isSelectable(date)) return
        val day = CalendarDay.from(date)
        selected = day
        render()
        dateListener?.onDateSelected(this, day, true)
    }

    private fun isSelectable(date: LocalDate): Boolean {
        if (state.minimumDate?.let { date.isBefore(it) } == true) return false
        if (state.maximumDate?.let { date.isAfter(it) } == true) return false
        return facadeFor(CalendarDay.from(date)).daysDisabled.not()
    }

    private fun facadeFor(day: CalendarDay): DayViewFacade {
        val facade = DayViewFacade()
        decorators.filter { it.shouldDecorate(day) }.forEach { it.decorate(facade) }
        return facade
    }

    private fun render() {
        if (dayViews.isEmpty()) return
        titleView.text = pageStart.format(TITLE_FORMAT)
        previousButton.isEnabled = canGoBack()
        nextButton.isEnabled = canGoForward()
        previousButton.alpha = if (previousButton.isEnabled) 1f else DISABLED_ALPHA
        nextButton.alpha = if (nextButton.isEnabled) 1f else DISABLED_ALPHA

        weekDaysRow.visibility = if (state.showWeekDays) View.VISIBLE else View.GONE
        for (i in 0 until DAYS_IN_WEEK) {
            (weekDaysRow.getChildAt(i) as TextView).text =
                state.firstDayOfWeek.plus(i.toLong()).getDisplayName(TextStyle.SHORT, Locale.getDefault())
        }

        val gridStart = pageStart.with(TemporalAdjusters.previousOrSame(state.firstDayOfWeek))
        val weeks = if (state.mode == CalendarMode.WEEKS) 1 else MAX_WEEKS
        weekRows.forEachIndexed { index, row -> row.visibility = if (index < weeks) View.VISIBLE else View.GONE }
        dayViews.forEachIndexed { index, cell ->
            val date = gridStart.plusDays(index.toLong())
            val shown = index < weeks * DAYS_IN_WEEK &&
                (state.mode == CalendarMode.WEEKS || date.month == pageStart.month)
            if (!shown) {
                cell.text = ""
                cell.tag = null
                cell.background = null
                cell.isClickable = false
                return@forEachIndexed
            }
            val day = CalendarDay.from(date)
            val facade = facadeFor(day)
            val label = SpannableString(date.dayOfMonth.toString())
            facade.spans.forEach { label.setSpan(it, 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            val selectable = isSelectable(date)
            cell.text = label
            cell.tag = date
            cell.isClickable = selectable
            cell.alpha = if (selectable) 1f else DISABLED_ALPHA
            cell.isSelected = day == selected
            cell.background = if (day == selected) facade.selection ?: facade.background ?: selectionDrawable() else facade.background
        }
    }

    /**
     * This translucent black oval is used when no decorator sets a selection or background
     * drawable. The library instead draws the selected day in its selection color, which defaults
     * to the theme's accent color.
     */
    private fun selectionDrawable(): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.argb(60, 0, 0, 0))
    }

    private fun arrow(text: String, onClick: () -> Unit) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        setOnClickListener { onClick() }
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private fun step(start: LocalDate, pages: Long): LocalDate =
        if (state.mode == CalendarMode.WEEKS) start.plusWeeks(pages) else start.plusMonths(pages)

    private fun visibleRange(start: LocalDate, of: State): ClosedRange<LocalDate> =
        start..(if (of.mode == CalendarMode.WEEKS) start.plusDays(6) else start.with(TemporalAdjusters.lastDayOfMonth()))

    /** The page holding [date] in [of]'s mode, moved into the minimum..maximum range. */
    private fun pageStartFor(date: LocalDate, of: State): LocalDate {
        var target = date
        of.minimumDate?.let { if (target.isBefore(it)) target = it }
        of.maximumDate?.let { if (target.isAfter(it)) target = it }
        return if (of.mode == CalendarMode.WEEKS) {
            target.with(TemporalAdjusters.previousOrSame(of.firstDayOfWeek))
        } else {
            target.withDayOfMonth(1)
        }
    }

    inner class State internal constructor(
        val mode: CalendarMode,
        val firstDayOfWeek: DayOfWeek,
        val minimumDate: LocalDate?,
        val maximumDate: LocalDate?,
        val showWeekDays: Boolean,
        val cacheCurrentPosition: Boolean
    ) {
        /** A builder starting from this state; its commit() applies it to the same view. */
        fun edit(): StateBuilder = StateBuilder(this)
    }

    inner class StateBuilder internal constructor(from: State) {
        private var mode = from.mode
        private var firstDayOfWeek = from.firstDayOfWeek
        private var minimumDate = from.minimumDate
        private var maximumDate = from.maximumDate
        private var showWeekDays = from.showWeekDays
        private var cacheCurrentPosition = from.cacheCurrentPosition

        fun setCalendarDisplayMode(mode: CalendarMode) = apply { this.mode = mode }

        fun setFirstDayOfWeek(day: DayOfWeek) = apply { firstDayOfWeek = day }

        fun setMinimumDate(date: LocalDate?) = apply { minimumDate = date }

        fun setMinimumDate(day: CalendarDay?) = apply { minimumDate = day?.date }

        fun setMaximumDate(date: LocalDate?) = apply { maximumDate = date }

        fun setMaximumDate(day: CalendarDay?) = apply { maximumDate = day?.date }

        fun setShowWeekDays(show: Boolean) = apply { showWeekDays = show }

        /** Kept in the state; the page shown is always worked out from the selection. */
        fun isCacheCalendarPositionEnabled(enabled: Boolean) = apply { cacheCurrentPosition = enabled }

        fun commit() {
            applyState(State(mode, firstDayOfWeek, minimumDate, maximumDate, showWeekDays, cacheCurrentPosition))
        }
    }

    private companion object {
        const val DAYS_IN_WEEK = 7
        const val MAX_WEEKS = 6
        const val DISABLED_ALPHA = 0.38f
        /**
         * This gives the format form of the month name. The library's default title formatter uses
         * "LLLL yyyy", the stand-alone form, which differs in some locales.
         */
        val TITLE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")
    }
}

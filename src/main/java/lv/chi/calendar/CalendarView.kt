/*
 * Wraps a MaterialCalendarView in a FrameLayout. It starts in week mode with Monday first, and its
 * range runs from today (or from the start of last month when past dates are allowed) to the end
 * of the third month ahead. Selections from taps, page changes and calls all go through
 * dateChangedListener, which stores currentDate and reports changes to the selection listener
 * unless a mode reset is under way. Four decorators read currentDate and the enabled-date set
 * through lambdas, so any change to those needs invalidateDecorators before it shows. Mode, stored
 * date and the past flag survive view recreation through SavedState.
 */
package lv.chi.calendar

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import lv.chi.spendo.business.R
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import app.databinding.CalendarViewBinding
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

class CalendarView : FrameLayout {

    private val calendar: MaterialCalendarView

    /**
     * When true, picking the date that is already stored still reaches the selection listener.
     */
    private var allowReselect = false

    /**
     * Set only while setModeAndResetPosition runs, so selections caused by the reset are not
     * reported.
     */
    private var resetting = false
    private var selectionListener: ((LocalDate) -> Unit)? = null

    /**
     * Read by computeMinDate; false means the range starts today.
     */
    private var pastAllowed: Boolean = false

    /**
     * Redraws on every assignment, even an unchanged one, because the disabled and enabled
     * predicates read this value.
     */
    private val showOnlyEnabledProperty = object : ObservableProperty<Boolean>(false) {

        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            calendar.invalidateDecorators()
        }
    }

    var showOnlyEnabledDates: Boolean by showOnlyEnabledProperty

    /**
     * Sets are compared by content, so assigning an equal set causes no redraw.
     */
    private val enabledDatesProperty = object : ObservableProperty<Set<LocalDate>>(emptySet()) {

        override fun afterChange(property: KProperty<*>, oldValue: Set<LocalDate>, newValue: Set<LocalDate>) {
            if (oldValue != newValue) calendar.invalidateDecorators()
        }
    }
    var enabledDates: Set<LocalDate> by enabledDatesProperty

    /**
     * Date the decorators highlight and the listener compares against; starts as today and changes
     * only through dateChangedListener or state restore.
     */
    private var currentDate: LocalDate = LocalDate.now()

    /**
     * Falls back to today when the widget has no selection, which may differ from currentDate.
     */
    val selectedDate: LocalDate
        get() = calendar.getSelectedDate()?.date ?: LocalDate.now()

    /**
     * Always invalidates decorators, even during a reset or for an unchanged date, so the
     * highlight follows currentDate.
     */
    private val dateChangedListener = { date: LocalDate ->
        if (!resetting) {
            // Example: with allowReselect false and currentDate already the 12th, selecting the
            // 12th again stores nothing and calls no listener.
            if (allowReselect || currentDate != date) {
                currentDate = date
                selectionListener?.invoke(date)
            }
        }
        calendar.invalidateDecorators()
    }

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {

        calendar = CalendarViewBinding.inflate(LayoutInflater.from(context), this, true).calendarView

        val currentMonth = YearMonth.now()
        // pastAllowed is still false here, so the minimum is today until setPastAllowed is called.
        val minDate = computeMinDate(currentMonth)
        // For any day in month M, the range ends on the last day of month M+3.
        val maxDate = currentMonth.plusMonths(3L).atEndOfMonth()

        calendar.newState()
            .setMinimumDate(minDate)
            .setMaximumDate(maxDate)
            .isCacheCalendarPositionEnabled(true)
            .setShowWeekDays(true)
            .setCalendarDisplayMode(CalendarMode.WEEKS)
            .setFirstDayOfWeek(DayOfWeek.MONDAY)
            .commit()

        calendar.setTopbarVisible(false)
        // No listener is set yet, so this only syncs the widget's selection with currentDate.
        setSelectedDay(currentDate)

        // Paging to another month or week picks a selection on the new page.
        calendar.setOnMonthChangedListener { view, date ->
            applySelection(view, date.date)
        }

        // Deselection events are ignored; only a newly selected day reaches dateChangedListener.
        calendar.setOnDateChangedListener { widget, date, selected ->
            if (selected) dateChangedListener(date.date)
        }

        // Captured once, so the today mark does not move if the view outlives the day.
        val today = LocalDate.now()

        // Both predicates return false while showOnlyEnabledDates is off, so neither decorator
        // applies.
        val disabled: (LocalDate) -> Boolean =
            { showOnlyEnabledDates && !enabledDates.contains(it) }
        val enabled: (LocalDate) -> Boolean =
            { showOnlyEnabledDates && enabledDates.contains(it) }
        val decorators = arrayOf(
            TodayDecorator(context, today, { currentDate }),
            DisabledDecorator(context, disabled),
            EnabledDecorator(enabled),
            SelectionDecorator(context, { currentDate })
        )

        calendar.addDecorators(*decorators)
    }

    /**
     * Lets XML inflation reach the main constructor with zero style values.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun selectToday() {
        // The listener fires only if today differs from currentDate or reselect is allowed.
        setSelectedDay(LocalDate.now())
    }

    override fun onRestoreInstanceState(state: Parcelable?) {

        // Only state written by onSaveInstanceState is unpacked; any other parcelable goes
        // straight to the superclass.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            currentDate = state.currentDate
            // The flag and the minimum date are restored before the selection is set.
            setPastAllowed(state.pastAllowed)
            calendar.setSelectedDate(currentDate)
            if (state.weeks) setModeAndResetPosition(CalendarMode.WEEKS)
            else setModeAndResetPosition(CalendarMode.MONTHS)
            calendar.invalidateDecorators()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * weeks is true only for WEEKS mode; any other mode restores as MONTHS.
     */
    override fun onSaveInstanceState(): Parcelable =
        SavedState(
            super.onSaveInstanceState(),
            currentDate,
            calendar.calendarMode == CalendarMode.WEEKS,
            pastAllowed
        )

    fun showMonths() {
        setModeAnimated(CalendarMode.MONTHS)
    }

    /**
     * Replaces any previous listener; only one is kept.
     */
    fun setSelectionListener(allowReselect: Boolean = false, listener: (LocalDate) -> Unit) {
        this.allowReselect = allowReselect
        selectionListener = listener
    }

    /**
     * Example: with allowed true during month M, the minimum becomes the first day of M-1; the
     * maximum and mode are untouched.
     */
    fun setPastAllowed(allowed: Boolean) {
        pastAllowed = allowed
        calendar.state()
            .edit()
            .setMinimumDate(computeMinDate())
            .commit()
    }

    fun setSelectedDay(newDate: LocalDate) {
        val current = calendar.getSelectedDate()?.date
        // Skips moving the widget when the date is already selected, but still passes it on so
        // currentDate and decorators catch up.
        if (current == null || !current.isEqual(newDate)) {
            calendar.setCurrentDate(newDate)
            calendar.setSelectedDate(newDate)
        }
        dateChangedListener(newDate)
    }

    /**
     * Switch to display weeks, keeping the stored date in view.
     */
    fun showWeeks() {
        setModeAnimated(CalendarMode.WEEKS)
    }

    /**
     * Switch between the month and week display.
     * @return true if new mode is weeks, false if new mode is months.
     */
    fun toggleMode(): Boolean {
        // Returns the target mode at once; the switch itself happens when the fade-out ends.
        return if (calendar.calendarMode == CalendarMode.MONTHS) {
            showWeeks()
            true
        } else {
            showMonths()
            false
        }
    }

    private fun computeMinDate(now: YearMonth = YearMonth.now()): LocalDate {
        // When allowed, the result is the first day of the month before now; otherwise it is
        // today, whatever now is.
        return if (pastAllowed) now.minusMonths(1L).atDay(1) else LocalDate.now()
    }

    // True when date equals one of the bounds or lies between them.
    private fun isWithinRange(date: LocalDate, from: LocalDate, to: LocalDate): Boolean =
        date == to || date == from || (date.isAfter(to) && date.isBefore(from))

    /**
     * The mode change can move the page, so the page is forced back to currentDate afterwards
     * while resetting keeps the selection listener quiet.
     */
    private fun setModeAndResetPosition(mode: CalendarMode) {
        resetting = true
        calendar.state()
            .edit()
            .setCalendarDisplayMode(mode)
            .commit()
        calendar.setCurrentDate(CalendarDay.from(currentDate))
        calendar.invalidateDecorators()
        resetting = false
    }

    /**
     * Fades out over 150 ms, swaps the mode while invisible, then fades in over 150 ms; asking for
     * the shown mode does nothing.
     */
    private fun setModeAnimated(mode: CalendarMode) {
        if (mode == calendar.calendarMode) return
        calendar.animate()
            .setDuration(150L)
            .alpha(0.0F)
            .withEndAction {
                setModeAndResetPosition(mode)
                calendar.animate()
                    .alpha(1.0F)
                    .setDuration(150L)
                    .start()
            }
            .start()
    }

    /**
     * date is the first day of the new page; date1 (today by default) is the second choice for the
     * selection.
     */
    private fun applySelection(
        view: MaterialCalendarView,
        date: LocalDate,
        date1: LocalDate = LocalDate.now()
    ) {
        // last day of the visible month or week
        val first = if (view.calendarMode == CalendarMode.MONTHS) {
            // Example: a page starting on the 1st of a 30-day month ends on the 30th.
            date.withDayOfMonth(date.lengthOfMonth())
        } else {
            // A week page starting on the 10th ends on the 16th.
            date.plusDays(6L)
        }

        // keep the stored date if it is visible
        val before = if (!isWithinRange(currentDate, first, date)) null else currentDate
        // otherwise use date1 (today by default) if it is visible
        val after = before ?: date1.takeIf { isWithinRange(it, first, date) }
        
        // otherwise use the given date
        val monthDate = before ?: after ?: date

        // isWithinRange gets the later bound as from. Example in week mode: page 10th to 16th,
        // stored 20th, today 12th; the stored date is off the page and today is on it, so the 12th
        // is selected.
        view.setSelectedDate(CalendarDay.from(monthDate))
        view.setCurrentDate(CalendarDay.from(monthDate))
        view.invalidateDecorators()
        // Reports the pick like a user selection, so paging can move currentDate and call the
        // listener.
        dateChangedListener(monthDate)
    }

    /**
     * Fields are written and read in the same fixed order; changing one side alone breaks
     * restoring.
     */
    private class SavedState : Parcelable {

        val superState: Parcelable?
        val currentDate: LocalDate
        val weeks: Boolean
        val pastAllowed: Boolean

        constructor(superState: Parcelable?, currentDate: LocalDate, weeks: Boolean, pastAllowed: Boolean) {
            this.currentDate = currentDate
            this.superState = superState
            this.weeks = weeks
            this.pastAllowed = pastAllowed
        }

        private constructor(parcel: Parcel) {
            val cl = javaClass.classLoader
            superState = parcel.readParcelable(cl)
            // LocalDate travels as a Serializable and is cast back on read.
            currentDate = parcel.readSerializable() as LocalDate
            // Booleans are stored as ints, 1 for true and 0 for false.
            weeks = parcel.readInt() != 0
            pastAllowed = parcel.readInt() != 0
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(superState, flags)
            out.writeSerializable(currentDate)
            out.writeInt(if (weeks) 1 else 0)
            out.writeInt(if (pastAllowed) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<SavedState> {
                    override fun createFromParcel(parcel: Parcel): SavedState {
                        return SavedState(parcel)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Colors today's number with the theme's calendarTodayColor unless today is the selected day,
     * leaving that day to SelectionDecorator.
     */
    class TodayDecorator(
        context: Context,
        private val today: LocalDate,
        private val selection: () -> LocalDate
    ) : DayViewDecorator {

        private val color = TypedValue().apply {
            context.theme.resolveAttribute(R.attr.calendarTodayColor, this, true)
        }.data

        override fun decorate(view: DayViewFacade) {
            view.addSpan(ForegroundColorSpan(color))
        }

        /**
         * selection is read on each check, so the mark follows currentDate after an invalidate.
         */
        override fun shouldDecorate(day: CalendarDay): Boolean =
            day.date == today && day.date != selection()
    }

    /**
     * Marks the day equal to currentDate with the selected text color and the calendar_selection
     * drawable.
     */
    class SelectionDecorator(
        context: Context,
        private val selection: () -> LocalDate
    ) : DayViewDecorator {

        private val drawable = ContextCompat.getDrawable(context, R.drawable.calendar_selection)

        private val color: Int = ContextCompat.getColor(context, R.color.calendar_selected_text)

        override fun decorate(view: DayViewFacade) {
            view.addSpan(ForegroundColorSpan(color))
            // If the drawable is missing, only the text color is applied.
            drawable?.let(view::setSelectionDrawable)
        }

        override fun shouldDecorate(day: CalendarDay): Boolean =
            day.date == selection()
    }

    /**
     * Only the text color changes; this does not block selecting the day.
     */
    class DisabledDecorator(
        context: Context,
        private val isDisabledDate: (LocalDate) -> Boolean
    ) : DayViewDecorator {

        private val color: Int = ContextCompat.getColor(context, R.color.calendar_disabled_text)

        override fun decorate(view: DayViewFacade) {
            view.addSpan(ForegroundColorSpan(color))
        }

        override fun shouldDecorate(day: CalendarDay): Boolean =
            isDisabledDate(day.date)
    }

    /**
     * Bolds days for which the predicate holds, here members of enabledDates while
     * showOnlyEnabledDates is on.
     */
    class EnabledDecorator(
        private val isEnabledDate: (LocalDate) -> Boolean
    ) : DayViewDecorator {

        override fun decorate(view: DayViewFacade) {
            view.addSpan(StyleSpan(Typeface.BOLD))
        }

        override fun shouldDecorate(day: CalendarDay): Boolean =
            isEnabledDate(day.date)
    }

    companion object
}

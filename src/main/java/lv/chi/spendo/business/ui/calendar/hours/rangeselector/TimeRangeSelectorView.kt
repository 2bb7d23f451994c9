/*
 * Lets the user pick a start and an end time of day from four snapping wheels: start hour, start
 * minute, end hour and end minute. Each wheel is a RecyclerView that shares one view pool and has
 * a LinearSnapHelper and a SnapPositionListener. When a wheel snaps, the listener stores the
 * position as the adapter's selection and then rebuilds a TimeRange from all four selections for
 * the change listener. setInitialTime moves the wheels to a given range. The end-hour wheel has an
 * extra last entry, which yields a range ending at 00:00 with dateOverflow set.
 */
package lv.chi.spendo.business.ui.calendar.hours.rangeselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.TimeRangeBindingBase as FourListBinding
import app.calendar.model.TimeRange
import lv.chi.spendo.business.R
import org.threeten.bp.LocalTime
import app.picker.SelectableListAdapter
import app.picker.SnapPositionListener

class TimeRangeSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: FourListBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.time_range_picker_view,
        this,
        true
    )

    /**
     * Only written by setInitialTime; the range reported to the listener is read from the
     * adapters' selected positions, not from these fields.
     */
    private var startTime: LocalTime = LocalTime.of(9, 0, 0)
    private var endTime: LocalTime = LocalTime.of(18, 0, 0)

    /**
     * Shared by all four recyclers, so item views can be reused across wheels.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    private val startHoursAdapter = SelectableListAdapter(
        context,
        list = getHoursList()
    )

    private val startMinutesAdapter = SelectableListAdapter(
        context,
        list = getMinutesList()
    )

    /**
     * Has 25 entries (0..24) against the 24 of the start-hour list, so position 24 is the extra
     * end-of-day entry.
     */
    private val endHoursAdapter = SelectableListAdapter(
        context,
        list = getEndHoursList()
    )

    private val endMinutesAdapter = SelectableListAdapter(
        context,
        list = getMinutesList()
    )

    /**
     * Null until setChangeListener is called; until then selections are still stored but no range
     * is reported.
     */
    private var changeListener: ((range: TimeRange) -> Unit)? = null

    init {
        // Set up inline rather than through setupRecycler because an end-hour snap must also pass
        // to the end-minute adapter whether the last hour entry is selected, and it does so before
        // the range is reported.
        binding.timeRangeEndHour.apply {
            setRecycledViewPool(recycledViewPool)
            adapter = endHoursAdapter
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(this)

            addOnScrollListener(
                SnapPositionListener(
                    snapHelper,
                    true
                ) { position ->
                    endHoursAdapter.selectedPosition = position
                    endMinutesAdapter.setFiltered(endHoursAdapter.isLastSelected())
                    notifyRangeChanged()
                }
            )
        }

        setupRecycler(binding.timeRangeEndMinute, endMinutesAdapter)

        setupRecycler(binding.timeRangeStartHour, startHoursAdapter)

        setupRecycler(binding.timeRangeStartMinute, startMinutesAdapter)

    }

    // The last entry (24) is shown as "00" and stands for midnight of the next day.
    private fun getEndHoursList(): List<String> =
        mutableListOf<String>().apply {
            for (hour in 0..24) {
                // For example, hour 7 gives "07"; the modulo only changes the final entry.
                val hourItem = (hour % 24).toString().padStart(2, '0')
                this.add(hourItem)
            }
        }

    private fun getHoursList(): List<String> =
        mutableListOf<String>().apply {
            for (hour in 0..23) {
                this.add(hour.toString().padStart(2, '0'))
            }
        }

    private fun getMinutesList(): List<String> =
        mutableListOf<String>().apply {
            var minute = 0

            // Yields 12 entries, 00 through 55, so list position p means p * 5 minutes.
            while (minute < 60) {
                this.add(minute.toString().padStart(2, '0'))
                minute += 5
            }
        }

    /**
     * Wires a plain wheel: unlike the end-hour wheel, a snap here only updates this adapter's
     * selection and then reports the range.
     */
    private fun setupRecycler(
        recycler: RecyclerView,
        adapter: SelectableListAdapter,
    ) {
        recycler.apply {
            setRecycledViewPool(recycledViewPool)
            this.adapter = adapter
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(this)

            addOnScrollListener(
                SnapPositionListener(
                    snapHelper,
                    true
                ) { position ->
                    adapter.selectedPosition = position
                    notifyRangeChanged()
                }
            )
        }
    }

    fun setChangeListener(listener: (range: TimeRange) -> Unit) {
        changeListener = listener
    }

    /**
     * Positions all four wheels to match range by scrolling each recycler and setting each
     * adapter's selection directly.
     */
    fun setInitialTime(range: TimeRange) {
        startTime = range.from
        endTime = range.to

        val endHour = if (range.dateOverflow) {
            // With dateOverflow, range.to is 00:00, and its hour 0 would point at the first entry,
            // so the last entry (position 24) is used instead.
            endHoursAdapter.itemCount - 1
        } else {
            range.to.hour
        }

        // Passes the same flag that the end-hour scroll listener passes when the last hour entry
        // is selected, so both paths leave the end-minute adapter in the same mode.
        endMinutesAdapter.setFiltered(range.dateOverflow)

        scrollAndSelect(binding.timeRangeStartHour, startHoursAdapter, startTime.hour)
        scrollAndSelect(
            binding.timeRangeStartMinute,
            startMinutesAdapter,
            toMinuteIndex(startTime.minute)
        )

        scrollAndSelect(binding.timeRangeEndHour, endHoursAdapter, endHour)
        scrollAndSelect(
            binding.timeRangeEndMinute,
            endMinutesAdapter,
            toMinuteIndex(endTime.minute)
        )
    }

    // Minute lists are in steps of 5 minutes.
    private fun toMinutes(minutesIndex: Int) = minutesIndex * 5
    /**
     * Integer division truncates: 07 minutes gives index 1, which reads back as 05 through
     * toMinutes.
     */
    private fun toMinuteIndex(minutes: Int) = minutes / 5

    private fun notifyRangeChanged() {
        changeListener?.invoke(getCurrentRange())
    }

    private fun scrollAndSelect(
        recycler: RecyclerView,
        adapter: SelectableListAdapter,
        index: Int,
    ) {
        recycler.scrollToPosition(index)
        adapter.selectedPosition = index
    }

    /**
     * Hour positions map straight to hours because the hour lists start at 0; for example, start
     * positions 9 and 6 give 09:30.
     */
    private fun getCurrentRange(): TimeRange {
        val fromTime = LocalTime.of(
            startHoursAdapter.selectedPosition,
            toMinutes(startMinutesAdapter.selectedPosition)
        )

        // The last end-hour entry overrides the end-minute wheel: the range then ends at 00:00
        // with dateOverflow true, whatever minute is selected.
        return if (endHoursAdapter.isLastSelected()) {
            TimeRange(
                from = fromTime,
                to = LocalTime.of(0, 0),
                dateOverflow = true
            )
        } else {
            TimeRange(
                from = fromTime,
                to = LocalTime.of(
                    endHoursAdapter.selectedPosition,
                    toMinutes(endMinutesAdapter.selectedPosition)
                )
            )
        }
    }
}

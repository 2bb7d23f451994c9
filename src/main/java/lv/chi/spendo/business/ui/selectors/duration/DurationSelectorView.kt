/*
 * Shows two snapping wheel lists, hours 0 to 12 and minutes in quarter-hour steps, and turns their
 * selected positions into a total in minutes. Each wheel's snap callback stores the position in
 * its adapter and reports the new total to the registered listener. setCurrentDuration moves both
 * wheels without calling that listener. The adapters' selectedPosition values are the state both
 * paths share.
 */
package lv.chi.spendo.business.ui.selectors.duration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import app.databinding2.DurationBaseBinding
import app.picker.SelectableListAdapter
import app.picker.SnapPositionListener
import lv.chi.spendo.business.R

class DurationSelectorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = DataBindingUtil.inflate<DurationBaseBinding>(
        LayoutInflater.from(context),
        R.layout.duration_range_picker_view,
        this,
        true
    )

    // Shared pool between hours and minutes
    private val viewPool = RecyclerView.RecycledViewPool()

    private val hoursAdapter = SelectableListAdapter(context, getHoursList())
    private val minutesAdapter = SelectableListAdapter(context, getMinutesList())

    /**
     * Holds at most one listener; setChangeListener replaces it, and until one is set, snaps are
     * not reported.
     */
    private var changeListener: ((Int) -> Unit)? = null

    init {
        setupPicker(binding.durationHours, hoursAdapter)
        setupPicker(binding.durationMinutes, minutesAdapter)
    }

    private fun setupPicker(view: RecyclerView, adapter: SelectableListAdapter) {
        view.setRecycledViewPool(viewPool)
        view.adapter = adapter
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(view)
        // selectedPosition is set before notifyChanged because getCurrentDuration reads both
        // adapters, so the reported total already includes this snap.
        view.addOnScrollListener(SnapPositionListener(snapHelper, true) { position ->
            adapter.selectedPosition = position
            notifyChanged()
        })
    }

    private fun notifyChanged() {
        changeListener?.invoke(getCurrentDuration())
    }

    private fun getCurrentDuration(): Int {
        val hours = hoursAdapter.selectedPosition
        val minutes = minutesAdapter.selectedPosition
        // Positions are the values themselves: hours position 2 and minutes position 3 give 2*60 +
        // 3*15 = 165.
        return hoursToMinutes(hours) + quartersToMinutes(minutes)
    }

    private fun getHoursList(): List<String> {
        return (0..12).map { hour -> "$hour" }
    }

    private fun getMinutesList(): List<String> {
        return listOf("00", "15", "30", "45")
    }

    fun setChangeListener(listener: (Int) -> Unit) {
        changeListener = listener
    }

    fun setCurrentDuration(minutes: Int) {
        // Example: 100 minutes gives hours 1 and mins (100 % 60) / 15 = 2, the "30" entry;
        // leftover minutes below a quarter are dropped.
        val hours = minutes / 60
        val mins = minutes % 60 / 15

        binding.durationHours.scrollToPosition(hours)
        hoursAdapter.selectedPosition = hours

        binding.durationMinutes.scrollToPosition(mins)
        minutesAdapter.selectedPosition = mins
    }

    private fun hoursToMinutes(hours: Int): Int = hours * 60

    private fun quartersToMinutes(quarters: Int): Int = quarters * 15
}

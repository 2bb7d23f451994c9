/*
 * Bottom sheet for picking the last day of a repeat with a calendar, starting from the current end
 * day or else the start day. A label bound through LabelHolder is refreshed from RepeatService for
 * each selected day. On save, the chosen day goes to the host listener as a zoned time, or as null
 * when it equals the start day. Cancel and back only close the sheet.
 */
package app.repeat

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.ObservableField
import androidx.fragment.app.DialogFragment
import app.base.BindingBottomSheet as BaseBindingFragment
import app.databinding2.ServiceCalendarBindingBase
import lv.chi.spendo.business.R
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import app.format.RepeatService

class RepeatUntilFragment : BaseBindingFragment<ServiceCalendarBindingBase>() {

    override val layoutId = R.layout.repeat_until_fragment

    private lateinit var listener: RepeatListener

    private val service: RepeatService by inject()

    private val labelHolder = LabelHolder()

    /**
     * Both are set in onViewBound from the start argument and read in onDoneClick, which can only
     * run after the view is bound.
     */
    private lateinit var startDate: LocalDate
    private lateinit var zoneId: ZoneId

    override fun onViewBound(binding: ServiceCalendarBindingBase, savedInstanceState: Bundle?) {
        binding.fragment = labelHolder
        // toolbar
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        // init
        val timeslotStart = requireArguments().getSerializable(KEY_MIN_DATE) as ZonedDateTime
        // recurringUntil may be null. In that case the safe cast gives null and the calendar opens
        // on the start day.
        val timeslotCurrent = requireArguments().getSerializable(KEY_RECURRING_UNTIL) as? ZonedDateTime
        val initialDay = timeslotCurrent?.toLocalDate() ?: timeslotStart.toLocalDate()
        startDate = timeslotStart.toLocalDate()
        zoneId = timeslotStart.zone
        // calendar
        binding.calendar.apply {
            setSelectedDay(initialDay)
            // Fills the label for the initial day. Later selections update it through
            // onDateSelected.
            updateLabel(initialDay)
            showMonths()
            setPastAllowed(false)
            setSelectionListener { onDateSelected(it) }
        }
        // buttons
        binding.saveButton.setOnClickListener { onDoneClick(binding, it) }
        binding.cancelButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onDateSelected(date: LocalDate) {
        updateLabel(date)
    }

    private fun updateLabel(date: LocalDate) {
        labelHolder.label.set(service.getLabel(date))
    }

    private fun onBackClick(v: View) {
        close()
    }

    private fun onCloseClick(v: View) {
        close()
    }

    private fun onDoneClick(binding: ServiceCalendarBindingBase, v: View) {
        val selectedDate = binding.calendar.selectedDate
            // exclude start date
            .takeIf { it != startDate }
        // create a date object
        val zonedDate = selectedDate?.atTime(23, 59)?.atZone(zoneId)
        // notify listener
        listener.onRepeatUntilSelected(zonedDate)
        close()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = parentFragment ?: activity
        if (fragment is RepeatListener)
            listener = fragment
        else
            throw ClassCastException("$fragment must implement ${RepeatListener::class}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BusinessTheme)
    }

    class LabelHolder {
        /**
         * Starts empty and is bound through binding.fragment, so setting it updates the shown
         * label.
         */
        val label = ObservableField("")
    }

    companion object {
        private const val KEY_MIN_DATE = "timeslot_min_date"
        private const val KEY_RECURRING_UNTIL = "timeslot_current"

        fun newInstance(minDate: ZonedDateTime, recurringUntil: ZonedDateTime?): RepeatUntilFragment {
            return RepeatUntilFragment().apply {
                arguments = bundleOf(
                    KEY_MIN_DATE to minDate,
                    KEY_RECURRING_UNTIL to recurringUntil
                )
            }
        }
    }
}

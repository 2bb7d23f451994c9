/*
 * Shows a bottom sheet calendar with past days blocked, starting at the date passed through
 * newInstance or at today. A label bound through DateHolder shows the selection as formatted by
 * the injected RepeatService and follows each change. onAttach resolves the listener first.
 * Pressing OK then reports the calendar's selected date to it and closes the sheet, while cancel
 * just closes it.
 */
package datepicker

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.ObservableField
import app.base.BindingBottomSheet as BaseBindingFragment
import app.databinding2.CalendarDialogBinding
import lv.chi.spendo.business.R
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate
import app.format.RepeatService

/**
 * Lets the user pick a date and hands it to the hosting [DateSelectionListener].
 */
class SelectDateFragment : BaseBindingFragment<CalendarDialogBinding>() {
    companion object {
        fun newInstance(date: LocalDate?) =
            SelectDateFragment().apply {
                // Null is stored as well, and onViewBound then falls back to today.
                arguments = bundleOf("initial_date" to date)
            }
    }

    private lateinit var listener: DateSelectionListener

    override val layoutId: Int = R.layout.select_date_fragment

    private val viewModel: RepeatService by inject()

    private val dateHolder = DateHolder()

    override fun onViewBound(binding: CalendarDialogBinding, savedInstanceState: Bundle?) {
        binding.viewModel = dateHolder

        val selectedDate = arguments?.getSerializable("initial_date") as? LocalDate

        binding.calendar.apply {
            showMonths()
            setPastAllowed(false)
            selectedDate?.let { setSelectedDay(it) } ?: selectToday()
            // Fills the label for the starting selection, before the user picks anything.
            dateHolder.selectedLabel.set(viewModel.formatDate(this.selectedDate))
            setSelectionListener {
                dateHolder.selectedLabel.set(
                    viewModel.formatDate(it)
                )
            }
        }

        binding.cancelButton.setOnClickListener(::onCancelClick)
        binding.okButton.setOnClickListener { view ->
            onConfirmClick(binding, view)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment wins over the activity, and a host lacking the interface fails here at
        // attach time.
        val parent = parentFragment ?: activity
        listener = parent as? DateSelectionListener
                ?: throw ClassCastException("$parent must implement ${DateSelectionListener::class}")
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(binding: CalendarDialogBinding, view: View) {
        // Takes the date straight from the calendar, not from the label.
        listener.onDateSelected(binding.calendar.selectedDate)
        dismiss()
    }

    class DateHolder {
        val selectedLabel = ObservableField<String>()
    }
}

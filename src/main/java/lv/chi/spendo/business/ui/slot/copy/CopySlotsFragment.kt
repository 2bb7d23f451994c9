/*
 * Drives the screen that copies slots from a fixed source date, passed as a navigation argument,
 * to a target date and calendar chosen by the user. onCreate starts the view model's redux store
 * seeded with that date and sends every state to renderState until the fragment is destroyed.
 * Clicks and picker callbacks only dispatch actions. renderState turns the returned destination
 * into navigation or a picker dialog and copies the rest of the state into a CopyViewState bound
 * to the layout.
 */
package lv.chi.spendo.business.ui.slot.copy

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import app.databinding2.CopySlotsBinding
import app.time.DateFormatter
import app.util.FormatText
import calendar.select.OnCalendarSelectedListener
import calendar.select.SelectCalendarFragment
import datepicker.DateSelectionListener
import datepicker.SelectDateFragment
import lv.chi.domain.model.service.BookingMode
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import copyslots.CopySlotsFragmentArgs
import app.navigation.NavDestination
import app.navigation.NavigationListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class CopySlotsFragment : BindingFragment<CopySlotsBinding>(),
    NavigationListener,
    OnCalendarSelectedListener, DateSelectionListener {

    private val args by navArgs<CopySlotsFragmentArgs>()
    private val viewModel: CopySlotsViewModel by viewModel()
    /**
     * This is the UI-side mirror of the store state: it is bound in onViewBound, updated by
     * renderState, and kept separate from the view model's State.
     */
    private val state = CopyViewState()
    private lateinit var dayMonthFormatter: DateTimeFormatter
    private val dateFormatProvider: DateFormatter by inject()

    override val layoutResId: Int = R.layout.slot_copy_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before subscribing because renderState formats dates with it and may run as
        // soon as the store emits.
        dayMonthFormatter = dateFormatProvider.monthDayFormatter()
        viewModel
            .reduxStore {
                CopySlotsViewModel.State(args.fromDate)
            }
            .subscribe(::renderState)
            .untilDestroy()
    }

    override fun onViewBound(binding: CopySlotsBinding, savedInstanceState: Bundle?) {
        binding.setViewModel(state)
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setTitle(R.string.copy_slots_title)
        // The source date never changes on this screen, so its label is set once here rather than
        // in renderState.
        state.fromDateLabel.set(
            FormatText.JustText(
                dayMonthFormatter.format(args.fromDate)
            )
        )
        binding.selectCalendarTitle.setOnClickListener { onBackClicked() }
        binding.calendarItem.root.setOnClickListener { onCalendarClicked() }
        binding.fromDateSelector.setOnClickListener { onCalendarSelectionClicked() }
        binding.copyButton.setOnClickListener { onDateClicked() }
    }

    private fun openCalendarPicker() {
        SelectCalendarFragment.newInstance(BookingMode.Slot)
            .show(childFragmentManager, "select_calendar")
        // renderState opens a picker for every state whose destination is Calendar or Date, so
        // Idle is dispatched right after showing one to let the store leave that destination.
        viewModel.dispatch(CopySlotsViewModel.Action.Idle)
    }

    private fun openDatePicker(date: LocalDate) {
        SelectDateFragment.newInstance(date)
            .show(childFragmentManager, "select_to_date")
        viewModel.dispatch(CopySlotsViewModel.Action.Idle)
    }

    /**
     * Bound to the calendar title, this asks the store to open the date picker.
     */
    private fun onBackClicked() {
        viewModel.dispatch(CopySlotsViewModel.Action.OpenDatePicker)
    }

    private fun onCalendarClicked() {
        viewModel.dispatch(CopySlotsViewModel.Action.OpenCalendar)
    }

    private fun onCalendarSelectionClicked() {
        viewModel.dispatch(CopySlotsViewModel.Action.OpenCalendar)
    }

    private fun onDateClicked() {
        viewModel.dispatch(CopySlotsViewModel.Action.CopyRequested)
    }

    override fun onCalendarSelected(calendar: CalendarListItem) {
        viewModel.dispatch(CopySlotsViewModel.Action.OnCalendarSelected(calendar))
    }

    override fun onDateSelected(date: LocalDate) {
        viewModel.dispatch(CopySlotsViewModel.Action.OnDateSelected(date))
    }

    override fun back() {
        navigationListener.back()
    }

    override fun navigate(destination: NavDestination) {
        navigationListener.navigate(destination)
    }

    override fun openLink(link: String) {
        navigationListener.openLink(link)
    }

    private fun renderState(state: CopySlotsViewModel.State) {
        // A non-null error shows a snackbar whose action calls replayLastAction on the view model.
        state.error?.let { showErrorSnackBar(it) { viewModel.replayLastAction() } }
        when (state.destination) {
            CopySlotsViewModel.Destination.Back -> navigationListener.back()
            CopySlotsViewModel.Destination.Calendar -> openCalendarPicker()
            // The date picker opens on the chosen target date, or on the source date when none is
            // chosen yet.
            CopySlotsViewModel.Destination.Date -> openDatePicker(state.toDate ?: state.fromDate)
            null -> Unit
        }
        // Here this.state is the bound CopyViewState, while the parameter named state is the store
        // state.
        this.state.run {
            isLoading.set(state.loading)
            enabled.set(state.saveEnabled)
            // hasToDate reflects whether a target date is set.
            hasToDate.set(state.toDate != null)
            // Shows the formatted target date, or the select-date prompt while toDate is null.
            toDateLabel.set(state.toDate?.let { FormatText.JustText(dayMonthFormatter.format(it)) }
                ?: FormatText.NoArgText(R.string.copy_slots_select_date))
            // hasCalendar reflects whether a calendar is chosen.
            hasCalendar.set(state.calendar != null)
            // dates holds the selected calendar item itself, or null when no calendar is chosen.
            dates.set(state.calendar)
        }
    }

    /**
     * Starts with empty labels and all flags false, which the layout shows until the first
     * renderState.
     */
    class CopyViewState {
        val fromDateLabel = ObservableField<FormatText>(FormatText.empty)
        val hasToDate = ObservableBoolean(false)

        val toDateLabel = ObservableField<FormatText>(FormatText.empty)
        val hasCalendar = ObservableBoolean(false)
        val dates = ObservableField<CalendarListItem?>()

        val enabled = ObservableBoolean(false)
        val isLoading = ObservableBoolean(false)
    }
}

/*
 * Runs the screen for creating or editing a booking slot as a thin view over CreateSlotViewModel.
 * Taps on the layout and results from the picker dialogs are turned into dispatched actions. Each
 * emitted State goes through renderState, which copies it into the observable EditSlotViewModel
 * bound to the layout and opens at most one picker dialog, the one named by state.destination.
 * Each open* helper dispatches Reset after showing its dialog, so a destination is acted on once.
 * The store is built in onCreate from the navigation arguments, and both save actions read the
 * typed price, spots and ticket values back from the bindings.
 */
package lv.chi.spendo.business.ui.slot.create

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.navArgs
import app.base.BindingFragment
import app.booking.BookingCalendar
import calendar.select.OnCalendarSelectedListener
import calendar.select.SelectCalendarFragment
import app.databinding2.EditSlotBinding
import app.navigation.AppNavigator
import app.navigation.withTabsFragment
import durationpicker.DurationListener
import durationpicker.SelectDurationFragment as DurationSelectFragment
import app.slot3.EditSlotFragmentArgs as EditSlotArgs
import app.slot3.SlotTicketListModel as ServiceTicketsAdapter
import app.ui2.KeyboardHelper
import lv.chi.domain.model.service.BookingMode
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import lv.chi.spendo.business.ui.slot.create.CreateSlotViewModel.Action.ShowCalendars
import lv.chi.spendo.business.ui.slot.create.CreateSlotViewModel.Action.ShowDate
import lv.chi.spendo.business.ui.slot.create.CreateSlotViewModel.Action.ShowDuration
import lv.chi.spendo.business.ui.slot.create.CreateSlotViewModel.Action.ShowRepeat
import lv.chi.spendo.business.ui.slot.create.CreateSlotViewModel.Action.ShowRepeatUntil
import lv.chi.spendo.business.ui.slot.create.CreateSlotViewModel.Action.ShowServices
import lv.chi.spendo.business.ui.slot.create.CreateSlotViewModel.Destination
import app.navigation.NavDestination
import app.navigation.NavigationListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import app.repeat.RepeatListener
import app.repeat.RepeatRuleItem
import app.repeat.RepeatRulesFragment
import app.repeat.RepeatUntilFragment
import scope.select.ScopeSelectFragment
import app.services.ServiceFormViewModels
import app.services.ServiceListItem
import app.services.ServiceListener
import app.util.FormatText
import app.time.Clock
import app.time.DateFormatter
import app.timeslots2.TimeslotFragment
import app.timeslots2.TimeslotSelectedListener
import app.ui.util.applyOffset

/**
 * Implements the callback interfaces of every picker dialog it shows, so the child dialogs report
 * their results back to this fragment, which forwards each one to the view model as an action.
 */
class EditSlotFragment : BindingFragment<EditSlotBinding>(), NavigationListener,
    ServiceListener, OnCalendarSelectedListener, TimeslotSelectedListener,
    DurationListener, RepeatListener, ScopeSelectFragment.ScopeSelectListener {

    override val layoutId = R.layout.edit_slot_fragment
    /**
     * Provides today's date for seeding a new slot's initial state in onCreate.
     */
    private val dateProvider by inject<Clock>()
    private val dateFormatProvider by inject<DateFormatter>()

    /**
     * Navigation arguments: exactly one of createParams or updateParams is expected, and this
     * choice decides both the toolbar title and how the initial state is built.
     */
    private val paramsViewModel: EditSlotArgs by navArgs()

    private val viewModel: CreateSlotViewModel by viewModel()
    /**
     * A plain holder assigned to the layout binding in onViewBound; renderState writes to it, and
     * the save actions read priceText and spotsText back from it.
     */
    private val bindingState: EditSlotViewModel = EditSlotViewModel()
    /**
     * Kept as a fragment field, so its ticket rows and any edits in them survive as long as the
     * fragment does, not just the view.
     */
    private val serviceItemsAdapter = ServiceTicketsAdapter()

    /**
     * Set in onCreate before the store subscription starts, because renderState formats
     * selectedDate with it and a lateinit read before assignment would throw.
     */
    private lateinit var dayMonthFormatter: DateTimeFormatter

    /**
     * Maps each ticket row's id to the current text of its ticketName field, which renderState
     * first fills with the formatted ticket price; a null field becomes an empty string, and with
     * duplicate ids associateBy keeps the last row.
     */
    private fun collectServicePrices() =
        serviceItemsAdapter.items.associateBy({ it.ticket.id }) { it.ticketName.get().orEmpty() }

    private fun openRepeatSelect(timeslot: BookingCalendar) {
        RepeatRulesFragment.newInstance(timeslot.date)
            .show(childFragmentManager, "repeat_select")
        // Every open* helper dispatches Reset right after showing its dialog so the one-shot
        // destination is cleared; otherwise the next state emission would open the same
        // dialog again.
        viewModel.dispatch(CreateSlotViewModel.Action.Reset)
    }

    private fun openRepeatUntilSelect(timeslot: BookingCalendar, repeatUntil: ZonedDateTime?) {
        RepeatUntilFragment.newInstance(timeslot.date, repeatUntil)
            .show(childFragmentManager, "repeat_until_select")
        viewModel.dispatch(CreateSlotViewModel.Action.Reset)
    }

    private fun openScopeSelect() {
        ScopeSelectFragment().show(childFragmentManager, "scope_select")
        viewModel.dispatch(CreateSlotViewModel.Action.Reset)
    }

    private fun openCalendarSelect(serviceId: String?) {
        val calendarDialog = SelectCalendarFragment.newInstance(BookingMode.Slot, serviceId)
        calendarDialog.show(childFragmentManager, "select_calendar")
        viewModel.dispatch(CreateSlotViewModel.Action.Reset)
    }

    private fun openDateSelect(
        date: LocalDate,
        serviceId: String?,
        calendarId: String?,
        durationMinutes: Int?,
        exceptDateIso: String?
    ) {
        val timeslotDialog = TimeslotFragment.newInstance(
            date, durationMinutes, BookingMode.Slot, serviceId, calendarId, exceptDateIso
        )
        timeslotDialog.show(childFragmentManager, "select_date")
        viewModel.dispatch(CreateSlotViewModel.Action.Reset)
    }

    private fun openDurationSelect(duration: Int) {
        val durationDialog = DurationSelectFragment.newInstance(duration)
        durationDialog.show(childFragmentManager, "select_duration")
        viewModel.dispatch(CreateSlotViewModel.Action.Reset)
    }

    private fun openServiceSelect(defaultService: String?) {
        val serviceDialog = ServiceFormViewModels.newInstance(defaultService)
        serviceDialog.show(childFragmentManager, "select_service")
        viewModel.dispatch(CreateSlotViewModel.Action.Reset)
    }

    /**
     * Two actions are sent in order: the selection is recorded first, and then the tickets for
     * that service id are checked.
     */
    override fun onServiceSelected(service: ServiceListItem) {
        viewModel.dispatch(CreateSlotViewModel.Action.ServiceSelected(service))
        viewModel.dispatch(CreateSlotViewModel.Action.CheckTickets(service.id))
    }

    override fun onDurationSelected(duration: Int) {
        viewModel.dispatch(CreateSlotViewModel.Action.DurationSelected(duration))
    }

    override fun onTimeslotSelected(timeslot: BookingCalendar) {
        viewModel.dispatch(CreateSlotViewModel.Action.DateSelected(timeslot))
    }

    override fun onRepeatRuleSelected(repeatRuleItem: RepeatRuleItem) {
        viewModel.dispatch(CreateSlotViewModel.Action.RepeatSelected(repeatRuleItem))
    }

    override fun onRepeatUntilSelected(date: ZonedDateTime?) {
        viewModel.dispatch(CreateSlotViewModel.Action.RepeatUntilSelected(date))
    }

    override fun onCalendarSelected(calendar: CalendarListItem) {
        viewModel.dispatch(CreateSlotViewModel.Action.CalendarSelected(calendar))
    }

    /**
     * Saves with the same price, spots and ticket values as the save button. The difference is the
     * scope flag: updateFuture is true only when the user picked the All option, and false for any
     * other option.
     */
    override fun onScopeSelected(scope: ScopeSelectFragment.ScopeOption) {
        viewModel.dispatch(
            CreateSlotViewModel.Action.SaveSlotScoped(
                bindingState.priceText.get().orEmpty(),
                bindingState.spotsText.get().orEmpty(),
                collectServicePrices(),
                updateFuture = scope == ScopeSelectFragment.ScopeOption.All,
            )
        )
    }

    /**
     * Called for every state the store emits, so each step must be safe to repeat; a step with a
     * side effect has to be guarded, or cleared through Reset.
     */
    private fun renderState(state: CreateSlotViewModel.State) {
        // A non-null error means the last action failed; the snackbar's retry asks the
        // view model to run it again.
        state.error?.let { showErrorSnackBar(it) { viewModel.retry() } }

        // Navigates to the slot screen only once created is set and an id exists for the
        // slot.
        if (state.created && state.slotId != null) {
            // withTabsFragment wraps the slot destination built by AppNavigator before it is
            // handed to the navigation listener.
            navigationListener.navigate(AppNavigator.slot(state.slotId).withTabsFragment())
        }

        // Refresh price and spots from the selected service unless the user already typed a price
        if (bindingState.priceText.get().orEmpty().isBlank() || state.resetPrice) {
            // When no service is selected, both price and spots are set to null, which clears the
            // fields. Otherwise the price is the service's minor-unit price formatted by the
            // state's money formatter.
            bindingState.priceText.set(state.service?.let{state.moneyFormatter.formatMinor(it.price)})
            bindingState.spotsText.set(state.service?.spots?.toString())
        }

        bindingState.loading.set(state.loading)
        bindingState.calendarItem.set(state.calendar)
        bindingState.saveEnabled.set(state.saveEnabled)
        bindingState.serviceEditable.set(state.serviceEditable)
        bindingState.serviceVisible.set(state.serviceSelected)
        bindingState.serviceItem.set(state.service)
        bindingState.durationVisible.set(state.showTickets)
        bindingState.ticketsVisible.set(state.showTickets)
        // Ticket rows are built only when tickets should show and the adapter is empty, so later
        // emissions do not overwrite ticket values the user has edited. Hiding tickets clears the
        // list, so the next time they are shown the rows are rebuilt from state.tickets.
        if (state.showTickets && serviceItemsAdapter.items.isEmpty()) {
            bindingState.ticketsTitle.set(state.ticketTitle)
            serviceItemsAdapter.setItems(state.tickets.map {
                // Each row's editable text starts as the ticket's price formatted in minor units,
                // and collectServicePrices reads it back on save.
                ServiceTicketsAdapter.TicketListItem(
                    it,
                    ticketName = ObservableField(state.moneyFormatter.formatMinor(it.price))
                )
            })
        } else if (!state.showTickets) {
            serviceItemsAdapter.setItems(emptyList())
        }

        bindingState.durationSelected.set(state.durationSelected)
        bindingState.durationLabel.set(state.durationLabel)
        bindingState.timeSelected.set(state.dateSelected)
        // The date text is reformatted on every emission, using the month-day pattern from
        // DateFormatter.
        bindingState.dateText.set(state.selectedDate.format(dayMonthFormatter))
        bindingState.timeLabel.set(state.timeLabel)
        bindingState.repeatVisible.set(state.repeatVisible)
        bindingState.repeatSelected.set(state.repeatSelected)
        bindingState.repeatLabel.set(state.repeatLabel)
        bindingState.repeatUntilVisible.set(state.repeatUntilVisible)
        bindingState.repeatUntilSelected.set(state.repeatUntilSelected)
        bindingState.repeatUntilLabel.set(state.repeatUntilLabel)

        // destination names a dialog to open once; null and unlisted destinations do nothing.
        when (state.destination) {
            null -> Unit
            Destination.Calendars -> {
                openCalendarSelect(state.serviceId)
            }
            Destination.Services -> {
                openServiceSelect(state.calendarId)
            }
            Destination.Duration -> {
                // Duration and date pickers both need a chosen service. Without a serviceId, a
                // snackbar with error_select_service is shown and no dialog opens.
                if (state.serviceId != null) {
                    openDurationSelect(state.duration)
                } else {
                    showSnackBar(FormatText.NoArgText(R.string.error_select_service), -1, false)
                }
            }
            Destination.Date -> {
                if (state.serviceId != null) {
                    openDateSelect(
                        state.initialDate, state.serviceId, state.calendarId,
                        state.duration, state.slotId
                    )
                } else {
                    showSnackBar(FormatText.NoArgText(R.string.error_select_service), -1, false)
                }
            }
            Destination.Repeat -> {
                // Repeat settings depend on a chosen timeslot, because the dialogs are seeded with
                // the timeslot's date. Without one, error_select_timeslot is shown instead.
                if (state.selectedTimeslot != null) {
                    openRepeatSelect(state.selectedTimeslot)
                } else {
                    showSnackBar(FormatText.NoArgText(R.string.error_select_timeslot), -1, false)
                }
            }
            Destination.RepeatUntil -> {
                if (state.selectedTimeslot != null) {
                    openRepeatUntilSelect(state.selectedTimeslot, state.repeatUntil)
                } else {
                    showSnackBar(FormatText.NoArgText(R.string.error_select_timeslot), -1, false)
                }
            }
            // Opens the scope dialog, whose answer arrives in onScopeSelected and becomes
            // SaveSlotScoped.
            Destination.UpdateScope -> openScopeSelect()
            else -> Unit
        }
    }

    /**
     * Connects the bindings and click handlers. Apart from the toolbar back button, which goes
     * back through navigationListener, each view only dispatches an action, and the resulting
     * state decides what opens.
     */
    override fun onViewBound(binding: EditSlotBinding, savedInstanceState: Bundle?) {
        binding.viewModel = bindingState
        binding.scrollView.setHeader(binding.toolbar)

        // A non-null createParams means the screen is creating a slot; otherwise it is updating
        // one.
        if (paramsViewModel.createParams != null) {
            binding.toolbar.setTitle(R.string.create_slot_title)
        } else {
            binding.toolbar.setTitle(R.string.update_slot_title)
        }
        binding.toolbar.setNavigationOnClickListener { navigationListener.back() }
        binding.employeesList.adapter = serviceItemsAdapter

        binding.serviceBinding.root.setOnClickListener { viewModel.dispatch(ShowServices) }
        binding.nameLabel.setOnClickListener { viewModel.dispatch(ShowServices) }
        binding.header.root.setOnClickListener { viewModel.dispatch(ShowCalendars) }
        binding.hintText.setOnClickListener { viewModel.dispatch(ShowDate) }
        binding.durationLabel.setOnClickListener { viewModel.dispatch(ShowDuration) }
        // The view named priceLabel opens the repeat picker, and descriptionLabel opens the
        // repeat-until picker.
        binding.priceLabel.setOnClickListener { viewModel.dispatch(ShowRepeat) }
        binding.descriptionLabel.setOnClickListener { viewModel.dispatch(ShowRepeatUntil) }
        // Plain save. The typed price and spots are sent as strings, empty when unset, together
        // with the ticket id to text map.
        binding.saveButton.setOnClickListener {
            viewModel.dispatch(
                CreateSlotViewModel.Action.SaveSlot(
                    bindingState.priceText.get().orEmpty(),
                    bindingState.spotsText.get().orEmpty(),
                    collectServicePrices(),
                )
            )
        }

        binding.toolbar.applyOffset(toolbarOffset)
    }

    /**
     * Builds the store here rather than in onViewBound, so it is created once for the fragment and
     * is not recreated with the view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dayMonthFormatter = dateFormatProvider.monthDayFormatter()
        val today = dateProvider.currentDate()

        viewModel
            .reduxStore {
                // The initial state comes from createParams using today's date, or else from
                // updateParams using the date formatter; if both are null, requireNotNull throws
                // IllegalArgumentException.
                requireNotNull(
                    paramsViewModel.createParams?.toState(today)
                        ?: paramsViewModel.updateParams?.toState(dateFormatProvider)
                )
            }
            .subscribe { renderState(it) }
            .untilDestroy()
    }

    /**
     * Hides the soft keyboard whenever the fragment stops, so it does not stay open over the next
     * screen.
     */
    override fun onStop() {
        super.onStop()
        KeyboardHelper.hideKeyboard(requireActivity())
    }

    /**
     * These three NavigationListener overrides pass straight through to this fragment's
     * navigationListener, so child dialogs can navigate through it.
     */
    override fun openLink(url: String) = navigationListener.openLink(url)
    override fun navigate(destination: NavDestination) = navigationListener.navigate(destination)
    override fun back() = navigationListener.back()

    /**
     * Observable state for the layout binding. Each field mirrors one part of
     * CreateSlotViewModel.State, except priceText, spotsText and the ticket rows, which also carry
     * the user's typed input.
     */
    class EditSlotViewModel {
        val loading = ObservableBoolean(false)
        val calendarItem = ObservableField<CalendarListItem>()
        val saveEnabled = ObservableBoolean()
        val serviceItem = ObservableField<ServiceListItem>()
        val serviceEditable = ObservableBoolean()
        val serviceVisible = ObservableBoolean()
        val durationVisible = ObservableBoolean(false)
        val ticketsVisible = ObservableBoolean(false)
        val ticketsTitle = ObservableField<FormatText>()
        val durationLabel = ObservableField<FormatText>()
        val durationSelected = ObservableBoolean()
        // Holds the price text; renderState fills it from the service only while blank or when
        // resetPrice is set.
        val priceText = ObservableField<String>()
        // Holds the spots count as text, refreshed together with priceText.
        val spotsText = ObservableField<String>()
        val timeSelected = ObservableBoolean()
        val timeLabel = ObservableField<FormatText>()
        val dateText = ObservableField<String>()
        val repeatSelected = ObservableBoolean(false)
        val repeatLabel = ObservableField<FormatText>()
        // Starts true, unlike the other visibility flags here, so the repeat row shows until the
        // first state says otherwise.
        val repeatVisible = ObservableBoolean(true)
        val repeatUntilVisible = ObservableBoolean(false)
        val repeatUntilSelected = ObservableBoolean(false)
        val repeatUntilLabel = ObservableField<FormatText>()
    }
}

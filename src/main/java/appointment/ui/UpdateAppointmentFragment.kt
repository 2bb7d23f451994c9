/*
 * Drives a form that creates or edits an appointment. Each tap and each picker result becomes an
 * action dispatched to a redux-style store. Each state the store emits is copied into observable
 * fields that the layout binds to. The store is seeded in onCreate from the fragment arguments:
 * either the full parameters of an existing appointment, or a date and a calendar for a new one.
 * When a state names a destination, renderState opens the matching picker dialog as a child
 * fragment and dispatches SavingFinished (imported as DestinationHandled) to mark it handled.
 */
package appointment.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.analytics.AnalyticsTracker
import app.base.BindingFragment
import app.booking.BookingCalendar
import app.databinding2.AppointmentFormBindingBase
import app.databinding2.FormInputBinding
import durationpicker.DurationListener
import durationpicker.SelectDurationFragment as DurationSelectFragment
import app.navigation.NavDestination
import app.navigation.NavigationListener
import app.repeat.RepeatListener
import app.repeat.RepeatRuleItem
import app.repeat.RepeatRulesFragment
import app.repeat.RepeatUntilFragment
import app.navigation.AppNavigator
import scope.select.ScopeSelectFragment
import app.services.ServiceFormViewModels
import app.services.ServiceListItem
import app.services.ServiceListener
import app.time.DateFormatter
import app.timeslots2.TimeslotFragment
import app.timeslots2.TimeslotSelectedListener
import app.ui2.KeyboardHelper
import app.util.FormatText
import calendar.select.OnCalendarSelectedListener
import calendar.select.SelectCalendarFragment
import clientlist.ClientSelectedListener
import clientlist.SelectClientFragment
import lv.chi.domain.model.service.BookingMode
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.appointment.update.reservation.ReservationUpdateStore
import lv.chi.spendo.business.ui.appointment.update.reservation.ReservationUpdateStore.Destination.*
import lv.chi.spendo.business.ui.appointment.update.reservation.ReservationUpdateStore.Action.*
import lv.chi.spendo.business.ui.appointment.update.reservation.ReservationUpdateStore.Action.SavingFinished as DestinationHandled
import lv.chi.spendo.business.ui.appointment.update.reservation.ReservationUpdateStore.State as ReservationUpdateState
import lv.chi.spendo.business.ui.appointment.update.reservation.UpdateAppointmentParams
import lv.chi.spendo.business.ui.clients.list.ClientListItem
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Implements each picker's listener interface so the dialogs opened below can report their
 * results. Every result is forwarded to the store as an action rather than applied to the fields
 * directly.
 */
class UpdateAppointmentFragment : BindingFragment<FormInputBinding>(),
  NavigationListener, ServiceListener,
  OnCalendarSelectedListener,
  TimeslotSelectedListener,
  DurationListener,
  RepeatListener,
  ScopeSelectFragment.ScopeSelectListener, ClientSelectedListener {

  companion object {

    /**
     * Edit entry point. onCreate checks the "known_params" key first, so these parameters take
     * precedence over the date and calendar keys.
     */
    fun newInstance(initialParams: UpdateAppointmentParams) = UpdateAppointmentFragment().apply {
      arguments = Bundle().apply {
        putParcelable("known_params", initialParams)
      }
    }

    /**
     * New-appointment entry point. Both values are required, because onCreate unwraps them with
     * requireNotNull and an unchecked cast.
     */
    fun newInstance(selectedDate: LocalDate, calendar: CalendarListItem) = UpdateAppointmentFragment().apply {
      arguments = Bundle().apply {
        putSerializable("selected_date", selectedDate)
        putParcelable("selected_calendar", calendar)
      }
    }
  }

  override val layoutId: Int = R.layout.update_appointment_fragment

  private val settings: DateFormatter by inject()

  /**
   * Assigned in onCreate before the store subscription starts, because renderState formats the
   * selected date with it on every emission.
   */
  private lateinit var dayMonthFormatter: DateTimeFormatter

  private val viewModel by viewModel<ReservationUpdateStore>()

  /**
   * Holds the bound observables for the life of this fragment instance; renderState rewrites them,
   * and the note and price are read back from them when saving.
   */
  private val state = UpdateAppointmentBindings()

  /**
   * Some views share an action: the divider and the client row both request clients, and the slot
   * row and the label both request services.
   */
  override fun onViewBound(binding: FormInputBinding, savedInstanceState: Bundle?) {
    binding.model = state
    binding.divider.setOnClickListener {
      viewModel.dispatch(ClientsRequested)
    }
    binding.clientItem.root.setOnClickListener {
      viewModel.dispatch(ClientsRequested)
    }
    binding.calendarItem.root.setOnClickListener {
      viewModel.dispatch(CalendarsRequested)
    }
    binding.slotEdit.root.setOnClickListener {
      viewModel.dispatch(ServicesRequested)
    }
    binding.labelView.setOnClickListener {
      viewModel.dispatch(ServicesRequested)
    }
    (binding as AppointmentFormBindingBase).timeTextView.setOnClickListener {
      viewModel.dispatch(DateRequested)
    }
    binding.counterView.setOnClickListener {
      viewModel.dispatch(DurationRequested)
    }
    binding.subtitleView.setOnClickListener {
      viewModel.dispatch(RepeatRequested)
    }
    binding.countView.setOnClickListener {
      viewModel.dispatch(RepeatUntilRequested)
    }
    binding.titleView.setOnClickListener {
      viewModel.dispatch(UpdateScopeRequested)
    }

    binding.saveButton.setOnClickListener {
      // A null price becomes an empty string, while the note is passed through as is and may be
      // null.
      viewModel.dispatch(SaveReservation(state.noteText.get(), state.priceText.get() ?: ""))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    dayMonthFormatter = settings.monthDayFormatter()

    // Builds the initial store state. For an edit it returns early with viewModel.toState and also
    // fills noteText, since renderState never writes the note.
    viewModel.reduxStore {
      if (requireArguments().containsKey("known_params")) {
        val knownParams = requireNotNull(requireArguments().getParcelable<Parcelable>("known_params")) as UpdateAppointmentParams
        state.noteText.set(knownParams.note)

        return@reduxStore viewModel.toState(knownParams)
      }

      // For a new appointment, both date fields of the state start at the chosen day, and the
      // calendar's id is passed alongside the calendar item.
      val initialDate = requireNotNull(requireArguments().getSerializable("selected_date")) as LocalDate
      val calendar = requireNotNull(requireArguments().getParcelable<Parcelable>("selected_calendar")) as CalendarListItem
      ReservationUpdateState(initialDate, initialDate, calendar.id, calendar)
    }.subscribe { renderState(it) }.untilDestroy()
  }

  override fun onResume() {
    super.onResume()
    // Logs the screen on every resume, not only the first.
    tracker.logScreen(requireActivity(), "NewAppointment")
  }

  override fun onStop() {
    super.onStop()
    // Hides the soft keyboard whenever the fragment stops, so it does not stay open after the form
    // is left.
    KeyboardHelper.hideKeyboard(requireActivity())
  }

  private fun renderState(c: ReservationUpdateState) {
    // Dismissing the error snackbar dispatches DestinationHandled through the callback.
    c.error?.let { error ->
      showErrorSnackBar(error) {
        viewModel.dispatch(DestinationHandled)
      }
    }

    // Both conditions are needed: a created state without an id cannot build the appointment
    // route.
    if (c.created && c.reservationId != null) {
      navigationListener.navigate(AppNavigator.appointment(c.reservationId))
    }

    // The price text is only refilled when it is blank or a reset is requested
    if (state.priceText.get().isNullOrBlank() || c.resetPrice) {
      // Example: with a blank price and a selected service, the field gets that service's price
      // formatted from minor units. With no service it is set to null. A price the user typed
      // survives later emissions unless resetPrice is set.
      state.priceText.set(c.service?.let { c.moneyFormatter.formatMinor(it.price) })
    }

    // Every bound field except noteText is overwritten from the current state on each emission.
    state.apply {
      isProcessing.set(c.loading)
      dateText.set(c.selectedDate.format(dayMonthFormatter))
      timeText.set(c.timeLabel)
      isSaveEnabled.set(c.saveEnabled)
      calendarItem.set(c.calendar)
      isPriceEditable.set(c.priceEditable)
      isTimeSlotPicked.set(c.dateSelected)
      selectedService.set(c.service)
      selectedClient.set(c.client)
      isRepeatVisible.set(c.repeatVisible)
      isClientInitiated.set(c.isClientInitiated)
      durationText.set(c.durationLabel)
      isRepeatUntilVisible.set(c.repeatUntilVisible)
      hasClient.set(c.clientSelected)
      isServiceSelected.set(c.serviceSelected)
      isDurationSet.set(c.durationSelected)
      repeatText.set(c.repeatLabel)
      isRepeatUntilSelected.set(c.repeatUntilSelected)
      isUpdate.set(c.isUpdate)
      repeatUntilText.set(c.repeatUntilLabel)
    }

    // Destinations are one-shot. Each branch that opens a dialog dispatches DestinationHandled
    // right after showing it, without waiting for a result.
    when (c.destination) {
      Clients -> navigateToClients()
      // The calendar picker gets the service id only for client-initiated reservations; otherwise
      // it gets null.
      Calendars -> openCalendarSelect(c.serviceId.takeIf { c.isClientInitiated })
      Services -> openServiceSelect(c.calendarId)
      // Duration and date picking need a service; without a serviceId an error snackbar names the
      // missing service instead of opening a dialog.
      Duration -> c.serviceId?.let {
        launchDurationSelect(c.duration)
      } ?: showErrorSnackBar(FormatText.Res(R.string.error_select_service), -1, false)

      Date -> c.serviceId?.let { openDateSelect(c.initialDate, c.serviceId, c.calendarId, c.duration, c.reservationId) }
        ?: showErrorSnackBar(FormatText.Res(R.string.error_select_service), -1, false)
      // Repeat pickers need a chosen timeslot, whose date seeds the dialog; without one a timeslot
      // error is shown.
      Repeat -> c.selectedTimeslot?.let { openRepeatSelect(it) }
        ?: showErrorSnackBar(FormatText.Res(R.string.error_select_timeslot), -1, false)
      RepeatUntil -> c.selectedTimeslot?.let { openRepeatUntilSelect(it, c.repeatUntil) }
        ?: showErrorSnackBar(FormatText.Res(R.string.error_select_timeslot), -1, false)
      UpdateScope -> openScopeSelect()
      else -> Unit
    }
  }

  private fun navigateToClients() {
    SelectClientFragment.newInstance().show(childFragmentManager, "select_client")
    viewModel.dispatch(DestinationHandled)
  }

  override fun onRepeatRuleSelected(item: RepeatRuleItem) {
    viewModel.dispatch(RepeatSelected(item))
  }

  /**
   * Opens repeat rules for the chosen slot's date; the choice returns through
   * onRepeatRuleSelected.
   */
  private fun openRepeatSelect(item: BookingCalendar) {
    RepeatRulesFragment.newInstance(item.date).show(childFragmentManager, "repeat_select")
    viewModel.dispatch(DestinationHandled)
  }

  /**
   * Passes the current repeat-until value, which may be null, so the dialog can show it.
   */
  private fun openRepeatUntilSelect(item: BookingCalendar, repeatUntil: ZonedDateTime?) {
    RepeatUntilFragment.newInstance(item.date, repeatUntil).show(childFragmentManager, "repeat_until_select")
    viewModel.dispatch(DestinationHandled)
  }

  /**
   * The chosen scope returns through onScopeSelected, which triggers the scoped save.
   */
  private fun openScopeSelect() {
    ScopeSelectFragment().show(childFragmentManager, "scope_select")
    viewModel.dispatch(DestinationHandled)
  }

  private fun openCalendarSelect(id: String?) {
    SelectCalendarFragment.newInstance(BookingMode.Time, id).show(childFragmentManager, "select_calendar")
    viewModel.dispatch(DestinationHandled)
  }

  /**
   * TimeslotFragment takes duration before the booking mode, unlike the order of this method's own
   * parameters.
   */
  private fun openDateSelect(date: LocalDate, serviceId: String?, calendarId: String?, duration: Int?, reservationId: String?) {
    TimeslotFragment.newInstance(
        date,
        duration,
        BookingMode.Time,
        serviceId,
        calendarId,
        reservationId
    ).show(childFragmentManager, "select_date")
    viewModel.dispatch(DestinationHandled)
  }

  private fun launchDurationSelect(currentDurationMin: Int) {
    // Seeds the picker with the current duration in minutes; the result returns through
    // onDurationSelected.
    DurationSelectFragment.newInstance(currentDurationMin).show(childFragmentManager, "select_duration")
    viewModel.dispatch(DestinationHandled)
  }

  override fun onDurationSelected(minutes: Int) {
    viewModel.dispatch(DurationSelected(minutes))
  }

  private fun openServiceSelect(calendarId: String?) {
    // Services are listed for the currently chosen calendar id, which may be null.
    ServiceFormViewModels.newInstance(calendarId).show(childFragmentManager, "select_service")
    viewModel.dispatch(DestinationHandled)
  }

  override fun onServiceSelected(service: ServiceListItem) {
    viewModel.dispatch(ServiceSelected(service))
  }

  override fun onRepeatUntilSelected(repeatUntil: ZonedDateTime?) {
    viewModel.dispatch(RepeatUntilSelected(repeatUntil))
  }

  override fun onCalendarSelected(calendar: CalendarListItem) {
    viewModel.dispatch(CalendarSelected(calendar))
  }

  override fun onClientSelected(client: ClientListItem) {
    viewModel.dispatch(ClientSelected(client))
  }

  override fun onTimeslotSelected(time: BookingCalendar) {
    viewModel.dispatch(DateSelected(time))
  }

  /**
   * The NavigationListener methods forward unchanged to the host's navigationListener.
   */
  override fun navigate(destination: NavDestination) {
    navigationListener.navigate(destination)
  }

  override fun back() {
    navigationListener.back()
  }

  override fun openLink(link: String) {
    navigationListener.openLink(link)
  }

  /**
   * Saves with the same note and price handling as the save button; the flag is true only when
   * ScopeOption.All was chosen.
   */
  override fun onScopeSelected(scope: ScopeSelectFragment.ScopeOption) {
    viewModel.dispatch(
        SaveReservationScoped(
            state.noteText.get(),
            state.priceText.get() ?: "",
            scope == ScopeSelectFragment.ScopeOption.All
        )
    )
  }

  /**
   * Fields the layout binds to, set only by renderState apart from the note and price inputs.
   * isServiceSelected starts true, while the other flags with a default start false.
   */
  class UpdateAppointmentBindings {
    val isProcessing = ObservableBoolean(false)
    val selectedService = ObservableField<ServiceListItem>()
    val isTimeSlotPicked = ObservableBoolean()
    val selectedClient = ObservableField<ClientListItem>()
    val isRepeatVisible = ObservableBoolean()
    val isClientInitiated = ObservableBoolean(false)
    val calendarItem = ObservableField<CalendarListItem>()
    val timeText = ObservableField<FormatText>()
    val dateText = ObservableField<String>()
    val isSaveEnabled = ObservableBoolean()
    val durationText = ObservableField<FormatText>()
    val isRepeatUntilVisible = ObservableBoolean()
    val isPriceEditable = ObservableBoolean()
    val noteText = ObservableField<String>()
    val hasClient = ObservableBoolean()
    val priceText = ObservableField<String>()
    val isDurationSet = ObservableBoolean(false)
    val repeatText = ObservableField<FormatText>()
    val isServiceSelected = ObservableBoolean(true)
    val isRepeatUntilSelected = ObservableBoolean(false)
    val isUpdate = ObservableBoolean(false)
    val repeatUntilText = ObservableField<FormatText>()
  }
}

/*
 * Drives a form that creates or updates a time reservation through UpdateTimeViewModel. Clicks on
 * the form dispatch Show* actions. Each emitted State is copied into the ObservableState fields
 * bound to the layout, and its destination opens a selector dialog. Choices made in those dialogs
 * come back through the implemented listener interfaces and are dispatched as further actions. The
 * arguments decide the starting state: "known_params" for an update, or "selected_date" and
 * "selected_calendar" for a new reservation.
 */
package app.reservation3

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.base.BindingFragment
import app.booking.BookingCalendar
import app.databinding2.LoadingFormBinding
import app.navigation.AppNavigator
import app.navigation.withAppointmentFragment
import app.repeat.RepeatListener
import app.repeat.RepeatRuleItem
import app.repeat.RepeatRulesFragment
import app.repeat.RepeatUntilFragment
import app.time.DateFormatter
import app.timeslots2.TimeslotFragment
import app.timeslots2.TimeslotSelectedListener
import app.ui2.KeyboardHelper
import app.util.FormatText
import app.util.FormatText.NoArgText
import calendar.select.OnCalendarSelectedListener
import calendar.select.SelectCalendarFragment
import durationpicker.SelectDurationFragment as DurationSelectFragment
import durationpicker.DurationListener as FlowNavigator
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import lv.chi.domain.model.service.BookingMode
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.appointment.update.time.UpdateTimeReservationParams
import lv.chi.spendo.business.ui.appointment.update.time.UpdateTimeViewModel
import lv.chi.spendo.business.ui.appointment.update.time.UpdateTimeViewModel.Action
import lv.chi.spendo.business.ui.appointment.update.time.UpdateTimeViewModel.Destination
import lv.chi.spendo.business.ui.appointment.update.time.UpdateTimeViewModel.State
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import app.navigation.NavDestination
import app.navigation.NavigationListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import databinding.rx.toObservable
import scope.select.ScopeSelectFragment

class TimeReservationFragment :
  BindingFragment<LoadingFormBinding>(),
  OnCalendarSelectedListener,
  FlowNavigator,
  TimeslotSelectedListener,
  RepeatListener,
  ScopeSelectFragment.ScopeSelectListener,
  NavigationListener {

  /**
   * Bindable mirror of the view state. observeViewState rewrites most of these fields on every
   * emission, reason is seeded from the update params, and only the onStart combination writes
   * submitEnabled.
   */
  class ObservableState {

    val saving = ObservableBoolean(false)
    val durationLabel = ObservableField<FormatText>()
    val durationSet = ObservableBoolean()
    val calendarSelection = ObservableField<CalendarListItem>()
    val timeLabel = ObservableField<FormatText>()
    val dateText = ObservableField<String>()
    val dateSelected = ObservableBoolean()
    val requiredDataSelected = ObservableBoolean()
    val submitEnabled = ObservableBoolean()
    val reason = ObservableField<String?>()
    val repeatSelected = ObservableBoolean(false)
    val repeatLabel = ObservableField<FormatText>()
    val repeatVisible = ObservableBoolean(true)
    val repeatUntilVisible = ObservableBoolean(false)
    val repeatUntilSelected = ObservableBoolean(false)
    val repeatUntilLabel = ObservableField<FormatText>()
  }

  override val layoutResId: Int = R.layout.time_reservation_fragment

  private val viewModel: UpdateTimeViewModel by viewModel()
  private val dateConverters: DateFormatter by inject()
  private val observables: ObservableState = ObservableState()
  /**
   * Assigned in onCreate before the state subscription starts, because observeViewState formats
   * selectedDate with it on every emission.
   */
  private lateinit var dayMonthFormatter: DateTimeFormatter

  override fun onViewBound(binding: LoadingFormBinding, savedInstanceState: Bundle?) {
    // The layout's viewModel variable receives the ObservableState holder, not
    // UpdateTimeViewModel.
    binding.viewModel = observables

    // The generic view names do not describe what the views do: the included root opens calendars,
    // hintLabel opens duration, infoLabel opens date, statusLabel opens repeat and errorLabel
    // opens repeat-until.
    binding.includedBinding.root.setOnClickListener { onCalendarsClick(it) }
    binding.hintLabel.setOnClickListener { onDurationClick(it) }
    binding.infoLabel.setOnClickListener { onDateClick(it) }
    binding.statusLabel.setOnClickListener { onRepeatClick(it) }
    binding.errorLabel.setOnClickListener { onRepeatUntilClick(it) }
    binding.submitButton.setOnClickListener { onSubmitClick(it) }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    dayMonthFormatter = dateConverters.monthDayFormatter()
    // The lambda supplies the store's initial state. In update mode viewModel.toState maps the
    // parcelled params. In create mode a fresh State starts with initialDate and selectedDate both
    // set to the passed date.
    val stateDisposable = viewModel.reduxStore {
      // Presence of this key is the only signal for update mode, and onSubmitClick checks it the
      // same way to pick the analytics event.
      if (requireArguments().containsKey("known_params")) {
        val params = requireNotNull(
          requireArguments().getParcelable<UpdateTimeReservationParams>("known_params")
        )
        // Only update mode pre-fills the reason. A new reservation starts with a null reason, so
        // submit stays disabled until one is entered.
        observables.reason.set(params.reason)
        viewModel.toState(params)
      } else {
        // requireNotNull throws IllegalArgumentException if the factory did not store a date under
        // this key.
        val date = requireNotNull(requireArguments().getSerializable("selected_date")) as LocalDate
        val calendar = requireNotNull(
          requireArguments().getParcelable<CalendarListItem>("selected_calendar")
        )
        UpdateTimeViewModel.State(
          calendarId = calendar.id,
          calendar = calendar,
          initialDate = date,
          selectedDate = date
        )
      }
    }.subscribe { observeViewState(it) }
    // The state subscription lives until onDestroy, so it keeps receiving emissions while the
    // fragment is stopped.
    bindUntilDestroy(stateDisposable)
  }

  override fun onResume() {
    super.onResume()
    sharedViewModel.logScreen(requireActivity(), "TimeReservation")
  }

  override fun onStart() {
    super.onStart()
    // Submit is enabled only while both the required-data flag and a non-blank reason hold. This is
    // re-evaluated whenever either one changes, and is bound only between start and stop.
    val observable = Observable.combineLatest(
      observables.requiredDataSelected.toObservable(),
      observables.reason.toObservable(),
      BiFunction<ObservableBoolean, ObservableField<String?>, Boolean> { isEnabled, reason ->
        isSubmitEnabledFor(
          isEnabled,
          reason
        )
      }
    ).subscribe { setSubmitEnabled(it) }
    // Disposed on stop and rebuilt on each start. While stopped, changes to the flags do not
    // update submitEnabled.
    bindUntilStop(observable)
  }

  override fun onStop() {
    super.onStop()
    // Hides the soft keyboard whenever the screen leaves the foreground, for example when the
    // reason field had focus.
    KeyboardHelper.hideKeyboard(requireActivity())
  }

  override fun openLink(link: String) {
    navigationListener.openLink(link)
  }

  /**
   * The boolean is true only for ScopeOption.All. requireNotNull throws here if the reason is
   * still null when a scope is picked.
   */
  override fun onScopeSelected(scope: ScopeSelectFragment.ScopeOption) {
    val action = Action.SaveReservationScoped(
      requireNotNull(observables.reason.get()), scope == ScopeSelectFragment.ScopeOption.All
    )
    viewModel.dispatch(action)
  }

  override fun onRepeatRuleSelected(item: RepeatRuleItem) {
    viewModel.dispatch(Action.RepeatSelected(item))
  }

  override fun onRepeatUntilSelected(time: ZonedDateTime?) {
    viewModel.dispatch(Action.RepeatUntilSelected(time))
  }

  override fun onDurationSelected(minutes: Int) {
    viewModel.dispatch(Action.DurationSelected(minutes))
  }

  override fun back() {
    navigationListener.back()
  }

  /**
   * A picked timeslot reaches the view model as a DateSelected action; it carries the chosen
   * BookingCalendar, not only a day.
   */
  override fun onTimeslotSelected(time: BookingCalendar) {
    viewModel.dispatch(Action.DateSelected(time))
  }

  override fun navigate(destination: NavDestination) {
    navigationListener.navigate(destination)
  }

  override fun onCalendarSelected(calendar: CalendarListItem) {
    viewModel.dispatch(Action.CalendarSelected(calendar))
  }

  // Submitting requires the required-data flag to be set and a non-blank reason
  private fun isSubmitEnabledFor(selected: ObservableBoolean, reason: ObservableField<String?>): Boolean =
    selected.get() && reason.get().isNullOrBlank().not()

  private fun setSubmitEnabled(enabled: Boolean) {
    observables.submitEnabled.set(enabled)
  }

  private fun onCalendarsClick(view: View) {
    viewModel.dispatch(Action.ShowCalendarSelector)
  }

  private fun onDurationClick(view: View) {
    viewModel.dispatch(Action.ShowDurationSelector)
  }

  private fun onDateClick(view: View) {
    viewModel.dispatch(Action.ShowDateSelector)
  }

  private fun onRepeatClick(view: View) {
    viewModel.dispatch(Action.ShowRepeatSelector)
  }

  private fun onRepeatUntilClick(view: View) {
    viewModel.dispatch(Action.ShowRepeatUntilSelector)
  }

  /**
   * The reason is checked again here because the click listener is attached regardless of
   * submitEnabled.
   */
  private fun onSubmitClick(view: View) {
    // Nothing to save until a reason has been entered
    if (observables.reason.get().isNullOrBlank()) return
    // Event names differ by mode, but both paths dispatch the same SaveReservation action with the
    // non-blank reason.
    if (requireArguments().containsKey("known_params")) {
      sharedViewModel.logEvent("time_reservation_updated")
    } else {
      sharedViewModel.logEvent("time_reservation_created")
    }
    viewModel.dispatch(Action.SaveReservation(requireNotNull(observables.reason.get())))
  }

  private fun observeViewState(state: State) {
    // Shown on every emission that still carries an error. The callback passed to the snackbar
    // calls clearError.
    if (state.error != null) {
      showErrorSnackBar(state.error) { viewModel.clearError() }
    }

    // Navigation to the appointment screen needs both the created flag and an id.
    if (state.created && state.reservationId != null) {
      navigationListener.navigate(AppNavigator.appointment(state.reservationId!!).withAppointmentFragment())
    }

    // Every bound field is rewritten on each emission, so the layout always reflects the latest
    // State in full.
    observables.saving.set(state.loading)
    observables.dateText.set(state.selectedDate?.format(dayMonthFormatter))
    observables.timeLabel.set(state.timeLabel)
    observables.dateSelected.set(state.dateSelected)
    observables.calendarSelection.set(state.calendar)
    observables.requiredDataSelected.set(state.requiredDataSelected)
    observables.durationSet.set(state.durationSelected)
    observables.durationLabel.set(state.durationLabel)
    observables.repeatVisible.set(state.repeatVisible)
    observables.repeatSelected.set(state.repeatSelected)
    observables.repeatLabel.set(state.repeatLabel)
    observables.repeatUntilVisible.set(state.repeatUntilVisible)
    observables.repeatUntilSelected.set(state.repeatUntilSelected)
    observables.repeatUntilLabel.set(state.repeatUntilLabel)

    // Destinations not listed here fall through to Unit and open nothing.
    when (state.destination) {
      Destination.Calendars -> openCalendarSelect()
      Destination.Duration -> openDurationSelect(state.durationMinutes)
      // The timeslot picker needs a duration. With durationMinutes 0 it shows the "select calendar
      // and duration" snackbar instead; with 30 it opens the picker for selectedDate.
      Destination.Date -> if (state.durationMinutes > 0) {
        openDateSelect(
          state.selectedDate!!,
          state.calendarId,
          state.durationMinutes,
          state.reservationId
        )
      } else {
        showSnackBar(NoArgText(R.string.error_select_calendar_and_duration), -1, false)
      }
      // Repeat rules, and repeat-until below, are anchored on the chosen timeslot's date, so both
      // show the "select timeslot" snackbar while selectedTimeslot is null.
      Destination.Repeat -> if (state.selectedTimeslot != null) {
        openRepeatSelect(state.selectedTimeslot!!)
      } else {
        showSnackBar(NoArgText(R.string.error_select_timeslot), -1, false)
      }
      Destination.RepeatUntil -> if (state.selectedTimeslot != null) {
        openRepeatUntilSelect(state.selectedTimeslot!!, state.repeatUntil)
      } else {
        showSnackBar(NoArgText(R.string.error_select_timeslot), -1, false)
      }
      Destination.UpdateScope -> openScopeSelect()
      else -> Unit
    }
  }

  /**
   * Like every opener below, this shows a dialog in childFragmentManager under its own tag and
   * then dispatches ErrorDismissed.
   */
  private fun openCalendarSelect() {
    SelectCalendarFragment.newInstance(BookingMode.Time, isObligatory = true)
      .show(childFragmentManager, "select_calendar")
    viewModel.dispatch(Action.ErrorDismissed)
  }

  private fun openDurationSelect(duration: Int) {
    DurationSelectFragment.newInstance(duration).show(childFragmentManager, "select_duration")
    viewModel.dispatch(Action.ErrorDismissed)
  }

  private fun openDateSelect(
    date: LocalDate,
    calendarId: String?,
    duration: Int,
    reservationId: String?
  ) {
    // reservationId is null when creating and set when updating, so the picker is told which
    // existing reservation is being edited.
    TimeslotFragment.newInstance(
      date,
      duration,
      BookingMode.Time,
      calendarId = calendarId,
      reservationId = reservationId
    )
      .show(childFragmentManager, "select_date")
    viewModel.dispatch(Action.ErrorDismissed)
  }

  private fun openRepeatSelect(time: BookingCalendar) {
    RepeatRulesFragment.newInstance(time.date).show(childFragmentManager, "repeat_select")
    viewModel.dispatch(Action.ErrorDismissed)
  }

  private fun openRepeatUntilSelect(time: BookingCalendar, untilTime: ZonedDateTime?) {
    RepeatUntilFragment.newInstance(time.date, untilTime)
      .show(childFragmentManager, "repeat_until_select")
    viewModel.dispatch(Action.ErrorDismissed)
  }

  private fun openScopeSelect() {
    ScopeSelectFragment().show(childFragmentManager, "scope_select")
    viewModel.dispatch(Action.ErrorDismissed)
  }

  companion object {

    /**
     * Stores the params under "known_params", the key onCreate and onSubmitClick test to choose
     * update mode.
     */
    fun newInstanceForUpdate(initialParams: UpdateTimeReservationParams) =
      TimeReservationFragment().apply {
        arguments = Bundle().apply { putParcelable("known_params", initialParams) }
      }

    /**
     * The keys written here must match the ones onCreate reads in create mode.
     */
    fun newInstanceForCreate(selectedDate: LocalDate, item: CalendarListItem?) =
      TimeReservationFragment().apply {
        arguments = Bundle().apply {
          putSerializable("selected_date", selectedDate)
          putParcelable("selected_calendar", item)
        }
      }
  }
}

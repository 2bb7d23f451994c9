/*
 * Shows a date header above a schedule and turns user input into ScheduleStore actions, then draws
 * each emitted state back into the views. Listeners on the date header, schedule, toolbar and add
 * button only dispatch actions. The state subscription opened in onCreate then shows dialogs,
 * navigates, shows errors, sets toolbar items, fills the bound observables and renders the
 * schedule. One-shot state flags open their dialog or screen and then dispatch Reset so they fire
 * once. Calendars reload on every resume, after work hours change and on reservation push updates.
 */
package lv.chi.spendo.business.ui.calendar

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.base.BindingFragment
import ao.ColumnData
import app.databinding2.CalendarFragmentBinding
import lv.chi.schedule.ScheduleView
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import app.navigation.NavDestination
import app.navigation.NavigationListener
import app.navigation.AppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import push.PushChannelRouter
import app.schedule.ScheduleStore
import app.schedule.ScheduleStore.Action as ScheduleAction
import app.schedule.ScheduleStore.State as ScheduleState
import calendar.select.OnCalendarSelectedListener
import calendar.select.SelectCalendarFragment
import app.util.RelativeTimeFormatter
import workhours.WorkHoursFragment

class CalendarFragment
  : BindingFragment<CalendarFragmentBinding>(), WorkHoursFragment.Listener,
  OnCalendarSelectedListener, NavigationListener {
  override val layoutResId = R.layout.calendar_fragment
  private val viewModel: ScheduleStore by viewModel()
  private val pushUpdateTracker: PushChannelRouter by inject()
  private val dateUtils: RelativeTimeFormatter by inject()
  // Bound into the layout as its fragment variable in onViewBound. Views read title, weekView and
  // loading from it rather than from the store.
  private val observables = CalendarObservables()

  override fun back() {
    navigationListener.back()
  }

  override fun onViewBound(binding: CalendarFragmentBinding, savedInstanceState: Bundle?) {
    setupToolbar(binding)
    binding.fragment = observables
    // Every date picked in the header loads that date. Past dates are also selectable because of
    // setPastAllowed below.
    binding.calendar.setSelectionListener {
      sharedViewModel.logEvent("calendar_date_changed")
      viewModel.dispatch(ScheduleAction.LoadDate(it))
    }
    binding.calendar.setPastAllowed(true)
    binding.title.setOnClickListener { onShowModeClicked(binding, it) }
    val schedule = binding.schedule
    schedule.setOnEditHoursListener {
      viewModel.dispatch(ScheduleAction.ShowChangeHours(it))
    }
    schedule.setOnEventClickedListener {
      navigationListener.openLink(it.deepLink)
    }
    // Scrolling the schedule up collapses the header to weeks. weekView is set too, so the bound
    // layout agrees with the header's mode.
    schedule.setOnScrolledUpListener {
      observables.weekView.set(true)
      binding.calendar.showWeeks()
    }
    schedule.setOnColumnSelectedListener {
      sharedViewModel.logEvent("calendar_column_expanded")
    }
    schedule.setOnScaleChangedListener {
      sharedViewModel.logEvent("calendar_scale_changed")
    }
    binding.addAppointment.setOnClickListener { onFabClicked(it) }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Subscribed in onCreate, before any view exists, so onStateChanged reaches views only through
    // bindingOrNull. A state arriving without a view still opens dialogs and navigates.
    viewModel.state().subscribe { onStateChanged(it) }
      .bindUntilDestroy()
  }

  override fun onResume() {
    super.onResume()
    sharedViewModel.logScreen(requireActivity(), "Calendar")
    viewModel.dispatch(ScheduleAction.LoadCalendars)
    // This subscription lives only from resume to pause. Any update, whatever its channel,
    // triggers a full calendar reload.
    pushUpdateTracker.reservationUpdates()
      .subscribe { onPushUpdate(it) }
      .bindUntilPause()
  }

  override fun navigate(destination: NavDestination) {
    navigationListener.navigate(destination)
  }

  override fun onCalendarSelected(calendar: CalendarListItem) {
    viewModel.dispatch(ScheduleAction.AddAppointmentToCalendar(calendar))
  }

  override fun openLink(link: String) {
    navigationListener.openLink(link)
  }

  override fun onWorkHoursChanged() {
    viewModel.dispatch(ScheduleAction.LoadCalendars)
  }

  private fun onShowModeClicked(binding: CalendarFragmentBinding, view: View) {
    // toggleMode returns the new mode, with true meaning week view. That value drives both the
    // observable and which event is logged.
    val weekView = binding.calendar.toggleMode()
    observables.weekView.set(weekView)
    sharedViewModel.logEvent(if (weekView) "calendar_show_week_clicked" else "calendar_show_month_clicked")
  }

  private fun onFabClicked(view: View) {
    viewModel.dispatch(ScheduleAction.ShowCalendarSelect)
  }

  private fun onStateChanged(state: ScheduleState) {
    if (state.showCalendarSelect) {
      SelectCalendarFragment.newInstance()
        .show(childFragmentManager, "select_calendar")
      // Reset right after show keeps the same flag in a later state from stacking a second dialog.
      viewModel.dispatch(ScheduleAction.Reset)
    }
    state.destination?.let { navigationListener.navigate(it) }
    state.error?.let {
      showErrorSnackBar(it) { viewModel.retry() }
    }
    if (state.showSlotCopy) {
      selectDate(state.currentDate)
    }
    state.changeHoursForCalendar?.let { calendarId ->
      val date = state.currentDate
      val zone = state.zoneId
      // With no zone, neither the dialog nor Reset happens for this calendar.
      if (zone != null) {
        // Both are null-tolerant: currentHours is null when no item has this calendar, and title
        // and url are null when the calendar is not listed.
        val currentHours = state.items.find { it.calendarId == calendarId }?.workRange
        val calendar = state.calendars.find { it.id == calendarId }
        WorkHoursFragment.newInstance(calendarId, calendar?.title, calendar?.url, date, zone, currentHours)
          .show(childFragmentManager, "hourChange")
        viewModel.dispatch(ScheduleAction.Reset)
      }
    }
    bindingOrNull?.toolbar?.menu?.run {
      // True when the shown date is not today, so the today action appears only off today.
      val isToday = !dateUtils.isSameDayAsNow(state.currentDate)
      findItem(R.id.action_today).isVisible = isToday
      findItem(R.id.action_copy).isVisible = state.slotCopyAllowed
    }
    observables.loading.set(state.loading)
    observables.title.set(state.currentDateFormatted)
    bindingOrNull?.schedule?.let { renderSchedule(it, state) }
  }

  private fun onPushUpdate(channel: String) {
    viewModel.dispatch(ScheduleAction.LoadCalendars)
  }

  private fun renderSchedule(view: ScheduleView, state: ScheduleState) {
    view.setupCurrentTimeIndicator(state.showLine)
    // Empty lists skip the update, so the view keeps its previous columns or day data. For
    // example, a state with calendars but no items refreshes columns only.
    if (state.calendars.isNotEmpty()) {
      view.setupColumns(state.calendars)
    }
    if (state.items.isNotEmpty()) {
      // associate keeps the last item when two items share a calendarId.
      view.setDate(state.currentDate, state.items.associate { it.calendarId to ColumnData(it.workRange, it.events) })
    }
  }

  private fun setupToolbar(binding: CalendarFragmentBinding) {
    binding.toolbar.run {
      inflateMenu(R.menu.calendar_toolbar)
      setOnMenuItemClickListener(::onToolbarItemSelected)
    }
  }

  // Returning true consumes the click. Unknown ids return false.
  private fun onToolbarItemSelected(item: MenuItem) = when (item.itemId) {
    R.id.action_today -> {
      sharedViewModel.logEvent("calendar_today_clicked")
      requireBinding().calendar.selectToday()
      true
    }
    R.id.action_copy -> {
      viewModel.dispatch(ScheduleAction.ShowSlotCopy)
      true
    }
    else -> false
  }

  private fun selectDate(date: LocalDate) {
    // Opens the slot copy screen for the given date, then Reset clears showSlotCopy so later
    // states do not navigate again.
    navigationListener.navigate(AppNavigator.copySlots(date))
    viewModel.dispatch(ScheduleAction.Reset)
  }

  // weekView starts as true, matching the week mode the calendar header opens in. loading starts
  // as false.
  class CalendarObservables {
    val title = ObservableField<String>()
    val weekView = ObservableBoolean(true)
    val loading = ObservableBoolean()
  }
}

/*
 * A Redux-style view model for a day schedule screen. Dispatched actions pass through async action
 * transformers that can emit follow-up actions, and reduce folds every action into an immutable
 * State. On start, calendars and the user's role are loaded together, which then saves them, calls
 * refreshAlerts and loads the current date's schedules. Load failures are turned into Error
 * actions by the file-level Throwable extension at the end. Adding an appointment only picks a
 * navigation destination by booking mode.
 */
package app.schedule

import account.AccountRepository
import android.annotation.SuppressLint
import app.base.ReduxViewModel
import app.calendar.model.CalendarSchedule
import app.calendar.model.CalendarShortInfo
import app.company.UserRole
import app.locale.LocaleManager
import app.navigation.AppNavigator
import app.rx2.SchedulerProvider
import app.schedule.ScheduleStore.Action
import app.schedule.ScheduleStore.State
import app.time.Clock
import app.time.DateFormatter
import app.util.FormatErrorText
import app.navigation.NavDestination
import lv.chi.spendo.business.R.string as ErrorStrings
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.Singles
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.domain.model.service.BookingMode
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import role.RoleInCompanyUseCase
import schedule.workhours.CompanyCalendarsLoader
import schedule.workhours.ScheduleLoader

class ScheduleStore(
    schedulers: SchedulerProvider,
    private val localeProvider: LocaleManager,
    dateConverters: DateFormatter,
    private val currentTime: Clock,
    private val badgeTracker: AccountRepository,
    private val getRoleInCompany: RoleInCompanyUseCase,
    private val getCalendarsUseCase: CompanyCalendarsLoader,
    private val getFullScheduleUseCase: ScheduleLoader,
) : ReduxViewModel<State, Action>(schedulers) {

    /**
     * Built once at construction, so it uses the locale that was current at that moment.
     */
    private val titleFormatter = dateConverters.weekdayDateFormatter(localeProvider.currentLocale)

    @SuppressLint("DefaultLocale")
    override fun defaultState(): State {
        // The first-character titlecase gives a capitalised weekday heading even when the locale's
        // formatter yields lowercase names.
        val today = currentTime.currentDate()
        return State(
            currentDate = today,
            currentDateFormatted = titleFormatter.format(today).replaceFirstChar {
                it.titlecase(localeProvider.currentLocale)
            },
        )
    }

    /**
     * LoadCalendars starts the whole loading chain, and its reducer case also closes any open
     * dialogs.
     */
    override fun onStart() {
        dispatch(Action.LoadCalendars)
    }

    /**
     * The Completable completes without emitting, so this transformer produces no follow-up
     * actions.
     */
    private val refreshBadge = mapAction<Action.RefreshBadges> { _, _ ->
        Completable
            .fromCallable {
                badgeTracker.refreshAlerts()
            }
            .toObservable()
    }

    /**
     * The zip waits for both sources, and a failure in either fails the pair. The three actions
     * are emitted in order, so calendars are stored before the day's schedules are requested. The
     * date comes from the state passed in with this action.
     */
    private val loadCalendars = mapAction<Action.LoadCalendars> { _, state ->
        Singles.zip(getCalendarsUseCase.loadCalendars(), getRoleInCompany())
            .flatMapObservable { (calendars, role) ->
                Observable.fromArray(
                    Action.SaveCalendars(calendars, role),
                    Action.RefreshBadges,
                    Action.LoadDate(state.currentDate),
                )
            }
            .onErrorReturn {
                Logger.d(it, "Error while refreshing company calendars")
                // The default empty handler map means API errors fall through to the code and
                // message rules.
                it.toActionFromError()
            }
    }

    /**
     * Emits exactly one action per load: Schedules on success or an Error on failure.
     */
    private val loadDate = mapAction<Action.LoadDate> { _, state ->
        getFullScheduleUseCase(state.currentDate)
            .toObservable()
            .map<Action> { Action.Schedules(it) }
            .onErrorReturn {
                Logger.d(it, "Error while fetching schedule for ${state.currentDate}")
                it.toActionFromError()
            }

    }

    /**
     * Calendars in BookingMode.Time open a new-appointment flow, and any other mode opens slot
     * creation. Both use the currently shown date.
     */
    private val psearch = mapAction<Action.AddAppointmentToCalendar> { action, state ->
        val destination = if (action.item.type == BookingMode.Time) {
            AppNavigator.addNewAppointment(state.currentDate, action.item)
        } else {
            AppNavigator.createSlotFromCalendar(state.currentDate, action.item)
        }
        Observable.just(Action.Destination(destination))
    }

    /**
     * Only these four actions cause side effects. Every other action is handled purely by reduce.
     */
    override fun getActionTransformers() = listOf(refreshBadge, loadCalendars, loadDate, psearch)

    /**
     * Most cases start from reset(), so one-shot UI flags such as error, dialogs and destination
     * last for a single action only. SaveCalendars, ShowCalendarSelect, LoadCalendars, Destination
     * and ShowSlotCopy instead copy the state and clear only some of those fields.
     */
    @SuppressLint("DefaultLocale")
    override fun reduce(state: State, action: Action): State {
        // LoadDate sets loading, empties items until Schedules arrives, and shows the line only
        // when the date equals the clock's today. Schedules clears loading through reset and takes
        // zoneId from the first schedule, or null for an empty list. slotCopyAllowed is true only
        // for an admin role with at least one Slot-mode calendar.
        return when (action) {
            is Action.Reset -> state.reset()
            is Action.Error -> state.reset().copy(
                error = action.message,
            )
            is Action.LoadDate -> state.reset().copy(
                currentDate = action.date,
                currentDateFormatted = titleFormatter.format(action.date).replaceFirstChar {
                    it.titlecase(localeProvider.currentLocale)
                },
                loading = true,
                showLine = currentTime.currentDate() == action.date,
                items = listOf(), // reset items
            )
            is Action.Schedules -> state.reset().copy(
                zoneId = action.items.firstOrNull()?.zoneId,
                items = action.items,
            )
            is Action.ShowChangeHours -> state.reset().copy(changeHoursForCalendar = action.calendarId)
            is Action.SaveCalendars -> state.copy(
                changeHoursForCalendar = null,
                calendars = action.calendars,
                slotCopyAllowed = action.role.hasAdminRights() && action.calendars.any { it.type == BookingMode.Slot },
                showCalendarSelect = false,
                destination = null,
            )
            is Action.ShowCalendarSelect -> state.copy(
                showCalendarSelect = true,
                destination = null,
            )

            is Action.LoadCalendars -> state.copy(
                changeHoursForCalendar = null,
                showCalendarSelect = false,
                destination = null,
            )
            is Action.AddAppointmentToCalendar -> state
            is Action.Destination -> state.copy(showCalendarSelect = false, destination = action.destination)
            is Action.ShowSlotCopy -> state.copy(showSlotCopy = true, destination = null)
            else -> state // ignore other actions
        }
    }

    /**
     * Clears transient fields only. Date, calendars, items, zoneId, showLine and slotCopyAllowed
     * are kept.
     */
    private fun State.reset(): State {
        return copy(
            error = null,
            loading = false,
            changeHoursForCalendar = null,
            showSlotCopy = false,
            showCalendarSelect = false,
            destination = null,
        )
    }

    /**
     * RefreshBadges reaches reduce's else branch, and AddAppointmentToCalendar leaves state
     * unchanged. Their effect comes only from the transformers.
     */
    sealed class Action {
        object Reset : Action()
        data class Error(val message: FormatErrorText) : Action()
        object LoadCalendars : Action()
        object RefreshBadges : Action()
        data class LoadDate(val date: LocalDate) : Action()
        data class SaveCalendars(val calendars: List<CalendarShortInfo>, val role: UserRole): Action()
        data class Schedules(val items: List<CalendarSchedule>): Action()
        data class ShowChangeHours(val calendarId: String) : Action()
        data class Destination(val destination: NavDestination): Action()
        data class AddAppointmentToCalendar(val item: CalendarListItem) : Action()
        object ShowCalendarSelect : Action()
        object ShowSlotCopy : Action()
    }

    /**
     * destination is a one-shot navigation target, and most later actions reset it to null.
     */
    data class State(
        val currentDate: LocalDate,
        val currentDateFormatted: String,
        val error: FormatErrorText? = null,
        val loading: Boolean = false,
        val zoneId: ZoneId? = null,
        val showLine: Boolean = false,
        val changeHoursForCalendar: String? = null,

        val slotCopyAllowed: Boolean = false,
        val showSlotCopy: Boolean = false,
        val calendars: List<CalendarShortInfo> = emptyList(),

        val items: List<CalendarSchedule> = listOf(),
        val showCalendarSelect: Boolean = false,
        val destination: NavDestination? = null,
    )
}

/**
 * Maps load failures to Error actions. Version-not-supported and no-company errors are not
 * retryable, while a network timeout is. Other network errors and unknown throwables become the
 * generic unknown error. For API errors, a handler registered for the code wins when it returns
 * non-null.
 */
private fun Throwable.toActionFromError(
    errorHandlers: Map<Int, (String) -> Action?> = emptyMap(),
): Action = when (this) {
    is VersionNotSupportedError -> Action.Error(
        FormatErrorText.fromResource(
            ErrorStrings.error_version_not_supported,
            showRetry = false,
        ),
    )
    is ResponseError -> when (this) {
        is ResponseError.NetworkTimeout -> Action.Error(
            FormatErrorText.fromResource(
                ErrorStrings.error_network_timeout,
                showRetry = true,
            ),
        )
        is ResponseError.NoCompany -> Action.Error(
            FormatErrorText.fromResource(
                resId = ErrorStrings.error_no_company,
                showRetry = false,
            ),
        )
        is ResponseError.Network -> Action.Error(FormatErrorText.unknownError())
        is ResponseError.Api ->
            errorHandlers[code]?.invoke(errorMessage)
                ?: code.takeIf { it > 500 }?.let {
                    // Codes strictly above 500 show the generic error, for example 503. A code of
                    // 500 or below, for example 400, shows the server's message without retry.
                    Action.Error(FormatErrorText.unknownError())
                }
                ?: Action.Error(
                    FormatErrorText.fromMessage(
                        message = errorMessage,
                        canRetry = false,
                    ),
                )
        else -> Action.Error(FormatErrorText.unknownError())
    }
    else -> Action.Error(FormatErrorText.unknownError())
}

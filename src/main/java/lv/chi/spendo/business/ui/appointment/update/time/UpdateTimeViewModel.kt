/*
 * Drives a screen that edits the calendar, duration, time slot and repeat options of a time
 * reservation, then saves it. View actions go through the reducer, which returns a new immutable
 * State, while two effect transformers watch the same action stream. scopePromptEffect turns
 * SaveReservation into either SaveReservationScoped or ShowUpdateScopeSelector, and saveEffect
 * answers SaveReservationScoped with a reserve call whose outcome comes back as
 * ReservationCreated, SaveSucceeded or Error. Both effects read State through a supplier when the
 * action arrives, so they see the selections the reducer made before that moment.
 */
package lv.chi.spendo.business.ui.appointment.update.time

import app.base.ReduxViewModel
import app.booking.BookingCalendar
import lv.chi.spendo.business.R.string as ErrorStrings
import logging.Logger
import app.repeat.RepeatRuleItem
import app.reservation3.toViewState
import app.reservation4.ReservationCreator
import app.rx2.SchedulerProvider
import app.time.DateFormatter
import app.util.durationText
import app.util.FormatErrorText
import app.util.FormatText
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.ofType
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

class UpdateTimeViewModel constructor(
    schedulers: SchedulerProvider,
    private val saveTimeReservationUseCase: ReservationCreator,
    private val dateConverters: DateFormatter
) : ReduxViewModel<UpdateTimeViewModel.State, UpdateTimeViewModel.Action>(schedulers) {

    /**
     * Formats the repeat-until date for its label in the reducer.
     */
    private val localisedFormatter =
        dateConverters.localizedMediumDateFormatter()
    /**
     * These three labels hold the same resources as the matching State defaults, so a reset by
     * withTimePlaceholder looks the same as a fresh screen.
     */
    private val timePlaceholderLabel = FormatText.NoArgText(R.string.add_new_appointment_time_placeholder)
    private val repeatNoneLabel = FormatText.NoArgText(R.string.repeat_rules_none)
    private val repeatEndsNoneLabel = FormatText.NoArgText(R.string.repeat_rules_ends_none)

    /**
     * Every field has a default except calendarId and calendar, so a State can be built from just
     * a calendar. The flags ending in Selected record whether the user has picked a value, and
     * each label is what the view shows for that choice.
     */
    data class State(
        val calendarId: String,
        val calendar: CalendarListItem,
        val reservationId: String? = null,
        val isUpdate: Boolean = false,
        val hasFutureReservations: Boolean = false,
        val initialDate: LocalDate? = null,
        val selectedDate: LocalDate? = null,
        val durationMinutes: Int = 0,
        val requiredDataSelected: Boolean = false,
        val durationLabel: FormatText = FormatText.NoArgText(R.string.time_reservation_select_duration),
        val durationSelected: Boolean = false,
        val selectedTimeslot: BookingCalendar? = null,
        val timeLabel: FormatText = FormatText.NoArgText(R.string.add_new_appointment_time_placeholder),
        val dateLabel: FormatText = FormatText.empty,
        val dateSelected: Boolean = false,
        val repeatVisible: Boolean = true,
        val repeatSelected: Boolean = false,
        val repeatRulesItem: RepeatRuleItem? = null,
        val repeatLabel: FormatText = FormatText.NoArgText(R.string.repeat_rules_none),
        val repeatUntilVisible: Boolean = false,
        val repeatUntilSelected: Boolean = false,
        val repeatUntil: ZonedDateTime? = null,
        val repeatUntilLabel: FormatText = FormatText.NoArgText(R.string.repeat_rules_ends_none),
        val destination: Destination? = null,
        val created: Boolean = false,
        val error: FormatErrorText? = null,
        val loading: Boolean = false
    )

    /**
     * Actions in the View region come from user input. The State Updates actions are produced by
     * the effects from the result of a save.
     */
    sealed class Action {
        // region View
        object ShowCalendarSelector : Action()
        data class CalendarSelected(val calendar: CalendarListItem) : Action()
        object ShowDurationSelector : Action()
        data class DurationSelected(val minutes: Int) : Action()
        object ShowDateSelector : Action()
        object ShowRepeatSelector : Action()
        data class RepeatSelected(val repeatRules: RepeatRuleItem) : Action()
        object ShowRepeatUntilSelector : Action()
        data class RepeatUntilSelected(val until: ZonedDateTime?) : Action()
        // Starts a save. updateFuture is decided in scopePromptEffect, not by the view.
        data class SaveReservation(val reason: String) : Action()
        // Carries the update scope. saveEffect reacts only to this action.
        data class SaveReservationScoped(val reason: String, val updateFuture: Boolean) : Action()
        object ShowUpdateScopeSelector : Action()
        data class DateSelected(val time: BookingCalendar) : Action()
        object ErrorDismissed : Action()
        data class Error(val message: FormatErrorText) : Action()
        // endregion

        // region State Updates
        object SaveSucceeded : Action()
        data class ReservationCreated(val reservationId: String) : Action()
        // endregion
    }

    /**
     * Tells the view which selector to open. In the reducer only ErrorDismissed sets it back to
     * null.
     */
    enum class Destination {
        Calendars, Duration, Date, Repeat, RepeatUntil, UpdateScope
    }

    /**
     * Builds the starting State from the reservation params, using the date formatter for the
     * labels.
     */
    fun toState(details: UpdateTimeReservationParams): State = details.toViewState(dateConverters)

    /**
     * A pure function of state and action that performs no I/O. Any action not matched here,
     * SaveReservation and SaveReservationScoped among them, leaves the state unchanged; only the
     * effects handle those. Picking a calendar goes through withTimePlaceholder, which drops any
     * slot and repeat choice made for the previous calendar.
     */
    override fun reducer(
        state: UpdateTimeViewModel.State,
        action: UpdateTimeViewModel.Action
    ): UpdateTimeViewModel.State = when (action) {
        is Action.CalendarSelected -> state.copy(calendarId = action.calendar.id, calendar = action.calendar)
            .withTimePlaceholder()
        is Action.DurationSelected -> state.copy(
                durationMinutes = action.minutes,
                durationLabel = durationText(action.minutes),
                durationSelected = true
        )
        is Action.DateSelected -> state.copy(
                selectedDate = action.time.date.toLocalDate(),
                requiredDataSelected = state.durationSelected,
                selectedTimeslot = action.time,
                timeLabel = FormatText.JustText(action.time.label),
                dateSelected = true,
                error = null
        )
        is Action.RepeatSelected -> action.repeatRules.let {
            // A repeat rule with null params means no repetition, so repeat-until is hidden and
            // cleared. For example, picking a weekly rule keeps an earlier until date and its
            // label. Picking a rule without params sets repeatUntil to null, repeatUntilSelected
            // to false, and puts back the ends-none label.
            val visible = it.params != null
            state.copy(
                    repeatSelected = true,
                    repeatRulesItem = it,
                    repeatLabel = it.label,
                    repeatUntilVisible = visible,
                    repeatUntilSelected = it.params != null && state.repeatUntilSelected,
                    repeatUntil = if (it.params != null) state.repeatUntil else null,
                    repeatUntilLabel = if (it.params != null) state.repeatUntilLabel else repeatEndsNoneLabel)
        }
        is Action.RepeatUntilSelected -> action.until.let {
            // A null until still counts as a choice: repeatUntilSelected becomes true and the
            // label shows ends-none. A non-null until is shown through the localized medium date
            // format.
            state.copy(
                    repeatUntilSelected = true,
                    repeatUntil = action.until,
                    repeatUntilLabel = action.until?.let { until -> FormatText.SingleArgText(R.string.repeat_rules_ends_format, localisedFormatter.format(until)) } ?: repeatEndsNoneLabel)
        }
        is Action.ShowCalendarSelector -> state.copy(destination = Destination.Calendars, error = null)
        is Action.ShowDurationSelector -> state.copy(destination = Destination.Duration, error = null)
        is Action.ShowDateSelector -> state.copy(destination = Destination.Date, error = null)
        is Action.ShowRepeatSelector -> state.copy(destination = Destination.Repeat, error = null)
        is Action.ShowRepeatUntilSelector -> state.copy(destination = Destination.RepeatUntil, error = null)
        is Action.ShowUpdateScopeSelector -> state.copy(destination = Destination.UpdateScope, error = null)
        is Action.ReservationCreated -> state.copy(reservationId = action.reservationId, created = true, error = null)
        is Action.SaveSucceeded -> state.copy(error = null, loading = true)
        is Action.ErrorDismissed -> state.copy(destination = null, error = null)
        is Action.Error -> state.copy(error = action.message, loading = false)
        else -> state
    }

    /**
     * Both effects get the same action stream and state supplier. Their outputs are returned as
     * actions.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>> = listOf(
           scopePromptEffect, saveEffect
    )

    /**
     * Turns any failure from the save call into an Error action so the view can show it. Each
     * throwable is logged first.
     */
    object ErrorMapper : Function<Throwable, Action> {
        override fun apply(error: Throwable): Action {
            Logger.logError(error, "Error while saving time reservation.")
            val handlers = emptyMap<Int, (String) -> Action>()
            // For an Api response with no handler registered for its code, a code above 500 gives
            // the generic unknown error. Any other code shows the server's own errorMessage, so
            // 503 shows the unknown error while 404 or 500 shows the server text. Errors that
            // aren't recognised also end as the unknown error.
            return when (error) {
                is VersionNotSupportedError -> Action.Error(FormatErrorText.ofResource(ErrorStrings.error_version_not_supported, false))
                is ResponseError -> when (error) {
                    is ResponseError.NetworkTimeout -> Action.Error(FormatErrorText.ofResource(ErrorStrings.error_network_timeout, true))
                    is ResponseError.Api -> handlers[error.code]?.invoke(error.errorMessage) ?:
                            if (error.code > 500) Action.Error(FormatErrorText.unknownError()) else null ?:
                            Action.Error(FormatErrorText.ofText(error.errorMessage, false)
                            )
                    is ResponseError.NoCompany -> Action.Error(FormatErrorText.ofResource(ErrorStrings.error_no_company, false))
                    is ResponseError.Network -> Action.Error(FormatErrorText.unknownError())
                    else -> Action.Error(FormatErrorText.unknownError())
                }
                else -> Action.Error(FormatErrorText.unknownError())
            }
        }
    }

    /**
     * Wraps the id emitted by a successful reserve call so the reducer can store it and set
     * created.
     */
    object ReservationCreatedMapper : Function<String, Action> {
        override fun apply(it: String) = Action.ReservationCreated(it)
    }

    /**
     * Emitted instead of a request when no time slot is chosen.
     */
    private fun noDataErrorEffect() = Observable.just(
            Action.Error(
                    FormatErrorText.ofResource(R.string.time_reservation_no_data_error)
            ))

    // region Effects
    // Asks for the update scope before saving an existing reservation that has future occurrences
    private val scopePromptEffect: (Observable<Action>, () -> State) -> Observable<out Action> = schedulers.io().let { scheduler ->
        { actions: Observable<Action>, state: () -> State ->
            actions.ofType<Action.SaveReservation>().switchMap {
                // State is read when each save action arrives, so the decision uses the latest
                // selections.
                val current = state()
                (if (current.reservationId == null || !current.isUpdate || !current.hasFutureReservations) {
                    Observable.just(Action.SaveReservationScoped(it.reason, false))
                } else {
                    // Only opens the scope selector. Another SaveReservationScoped must come in to
                    // carry the user's choice.
                    Observable.just(Action.ShowUpdateScopeSelector)
                }).subscribeOn(scheduler)
            }
        }
    }

    /**
     * switchMap drops the result of an earlier save that is still running when a new
     * SaveReservationScoped arrives, so only the latest request reports back.
     */
    private val saveEffect: (Observable<Action>, () -> State) -> Observable<out Action> = schedulers.io().let { scheduler ->
        { actions: Observable<Action>, state: () -> State ->
            actions.ofType<Action.SaveReservationScoped>().switchMap {
                val current = state()
                (current.calendarId.run {
                    // Without a time slot nothing is sent. Duration is not checked here and goes
                    // out as stored, 0 by default.
                    if (current.selectedTimeslot == null) noDataErrorEffect()
                    else {
                        // The slot date is sent as an ISO UTC string. repeatRules is null when no
                        // rule was chosen or the chosen rule has no params. A call that completes
                        // without an id becomes SaveSucceeded. onErrorReturn turns a failure into
                        // an Error action inside the switchMap, so the outer stream keeps running
                        // for later saves.
                        saveTimeReservationUseCase.reserve(
                                reservationId = current.reservationId,
                                calendarId = current.calendarId,
                                reason = it.reason,
                                date = dateConverters.formatIsoUtc(current.selectedTimeslot.date),
                                durationMinutes = current.durationMinutes,
                                repeatRules = current.repeatRulesItem?.params,
                                repeatUntil = current.repeatUntil,
                                updateFuture = it.updateFuture
                        ).toObservable()
                                .map(ReservationCreatedMapper)
                                .defaultIfEmpty(Action.SaveSucceeded)
                                .onErrorReturn(ErrorMapper)
                    }
                }).subscribeOn(scheduler)
            }
        }
    }
    // endregion

    // Resets date, time and repeat selection to their initial values
    private fun State.withTimePlaceholder(): State = copy(
            selectedDate = this.initialDate,
            requiredDataSelected = false,
            selectedTimeslot = null,
            timeLabel = timePlaceholderLabel,
            dateSelected = false,
            repeatSelected = false,
            repeatRulesItem = null,
            repeatLabel = repeatNoneLabel,
            repeatUntilVisible = false,
            repeatUntilSelected = false,
            repeatUntil = null,
            repeatUntilLabel = repeatEndsNoneLabel,
            error = null
    )
}

/*
 * Keeps the state of a screen for creating or updating an appointment reservation as a Redux-style
 * store, where UI actions are reduced into one immutable State. A save request passes through two
 * middlewares in turn. The validation step either asks which occurrences to update or emits a
 * scoped save. The save step then calls the reservation saver and maps the returned id or the
 * failure back into Created or Error actions. Picking a calendar or a service clears the date and
 * repeat choices, because they depend on it. The starting State is built from update parameters by
 * toState.
 */
package lv.chi.spendo.business.ui.appointment.update.reservation

import app.analytics.AnalyticsTracker
import app.base.ReduxViewModel
import app.booking.BookingCalendar
import lv.chi.spendo.business.R.string as ErrorStrings
import app.time.DateFormatter
import app.util.FormatErrorText
import app.util.FormatText
import app.util.MoneyFormatter
import app.util.durationText
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.ofType
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.appointment.update.reservation.ReservationUpdateStore.Action.*
import lv.chi.spendo.business.ui.clients.list.ClientListItem
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import mappers.mapToState
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import app.format.FormatPriceUseCase
import app.repeat.RepeatRuleItem
import app.reservation4.ReservationSaver
import app.rx2.SchedulerProvider
import app.services.ServiceListItem

/**
 * Uses the injected formatters for dates and prices, the saver for the network call, and the
 * tracker for one analytics event per attempted save.
 */
class ReservationUpdateStore(
    schedulers: SchedulerProvider,
    private val tracker: AnalyticsTracker,
    private val saveReservationUseCase: ReservationSaver,
    private val dateConverters: DateFormatter,
    private val formatPriceUseCase: FormatPriceUseCase
) : ReduxViewModel<ReservationUpdateStore.State, ReservationUpdateStore.Action>(schedulers) {

    /**
     * Built once and reused to render the chosen repeat end date inside the "ends on" label.
     */
    private val localisedFormatter = dateConverters.localizedMediumDateFormatter()
    /**
     * These three labels are the placeholders restored whenever resetLabels or RepeatSelected
     * clears the matching choice.
     */
    private val timePlaceholderLabel = FormatText.Resource(R.string.add_new_appointment_time_placeholder)
    private val repeatNoneLabel = FormatText.Resource(R.string.repeat_rules_none)
    private val repeatEndsNoneLabel = FormatText.Resource(R.string.repeat_rules_ends_none)

    /**
     * Reacts only to SaveReservation. Because it uses switchMap, a newer save request replaces the
     * inner stream of an older one that has not yet emitted.
     */
    private val validationMiddleware: (Observable<Action>, () -> State) -> Observable<out Action> =
        this.schedulers.io().let { scheduler ->
            { actions: Observable<Action>, state: () -> State ->
                actions.ofType<SaveReservation>()
                    .switchMap {
                        // The state is read when each save action arrives, not when the middleware
                        // is built, so it reflects the selections reduced so far.
                        val s = state()
                        // Updating a reservation with future occurrences first asks which ones to update
                        (if (s.reservationId != null && s.isUpdate && s.hasFutureReservations) {
                            // All three conditions must hold. A reservation with no id yet, or one
                            // without future occurrences, skips the scope question.
                            Observable.just<Action>(UpdateScopeRequested)
                        } else {
                            // Comment and price pass through unchanged, and updateFuture is false
                            // because only this occurrence is in scope.
                            Observable.just<Action>(SaveReservationScoped(it.comment, it.price, updateFuture = false))
                        })
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * Reacts only to SaveReservationScoped, which comes either from the validation middleware or
     * from whatever answers the update-scope question.
     */
    private val saveMiddleware: (Observable<Action>, () -> State) -> Observable<out Action> =
        this.schedulers.io().let { scheduler ->
            { actions: Observable<Action>, state: () -> State ->
                actions.ofType<SaveReservationScoped>()
                    .switchMap {
                        val s = state()
                        // Without a chosen service, no request is made and a single Error action
                        // follows SavingStarted. That Error sets loading back to false.
                        val requestObservable = if (s.serviceId == null) {
                            createNoDataErrorObservable()
                        } else {
                            // Logged before the request is sent, so it counts attempts, including
                            // ones that later fail.
                            tracker.logEventWithParams(
                                "new_appointment_saved",
                                "has_note" to (it.comment != null && it.comment.isNotBlank()),
                                "has_specific_calendar" to s.calendarId
                            )
                            // The typed price is parsed in the service's currency and is sent only
                            // when positive and editable; otherwise null is passed. For example,
                            // "0" parses to 0 and becomes null, while "25" with priceEditable true
                            // is sent as 25.
                            val price = formatPriceUseCase.parse(it.price, s.service?.currency)
                                .takeIf { amount -> amount > 0 && s.priceEditable }
                            // Expects a timeslot to have been selected. Its date is sent as an ISO
                            // string along with the current calendar, client, duration and repeat
                            // settings.
                            saveReservationUseCase.saveReservation(
                                calendarId = s.calendarId,
                                reservationId = s.reservationId,
                                clientId = s.client?.id,
                                clientInitiated = s.isClientInitiated,
                                serviceId = s.serviceId,
                                time = dateConverters.formatIso(s.selectedTimeslot!!.date),
                                duration = s.duration,
                                price = price,
                                comment = it.comment,
                                repeatRules = s.repeatRulesItem?.params,
                                repeatUntil = s.repeatUntil,
                                updateFuture = it.updateFuture
                            )
                                .toObservable()
                                .map(CreatedMapper)
                        }

                        // Emits SavingStarted first so loading shows at once. Any failure from the
                        // request becomes exactly one Error action through ErrorMapper instead of
                        // ending the stream.
                        requestObservable
                            .startWith(SavingStarted)
                            .onErrorReturn(ErrorMapper)
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * Both transformers receive the same action stream, and the validation one emits the scoped
     * action that the save one consumes.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>>
        = listOf(
            validationMiddleware,
            saveMiddleware,
        )

    /**
     * A pure function of state and action. SaveReservation and SaveReservationScoped reach the
     * else branch and leave the state unchanged, since only the middlewares handle them.
     */
    override fun reduce(state: State, action: Action): State {
        val c = when (action) {
            is DateSelected -> {
                // The calendar day of the chosen slot becomes selectedDate, and the slot's own
                // label replaces the time placeholder.
                val date = action.time.date.toLocalDate()
                // Save becomes possible only when a service and a client are already chosen. For
                // example, picking a date before any client leaves saveEnabled false until
                // ClientSelected arrives.
                state.copy(
                    dateSelected = true,
                    selectedTimeslot = action.time,
                    timeLabel = FormatText.Plain(action.time.label),
                    selectedDate = date,
                    resetPrice = false,
                    saveEnabled = state.serviceSelected && state.clientSelected,
                    error = null
                )
            }
            is CalendarSelected -> {
                // A new calendar clears the date and repeat choices. When the booking is not
                // client-initiated, it also drops the service and duration, resetting the price
                // only when the price is editable.
                state.copy(
                    calendar = action.calendar,
                    calendarId = action.calendar.id
                ).resetLabels().withDurationSelected(!state.isClientInitiated, state.priceEditable)
            }
            is ServiceSelected -> {
                // resetLabels runs after the service fields are set, so a new service keeps its
                // own duration but clears the date and disables save until a date is picked again.
                state.copy(
                    service = action.service,
                    serviceId = action.service.id,
                    resetPrice = state.priceEditable,
                    moneyFormatter = MoneyFormatter(action.service.currency),
                    duration = action.service.duration,
                    durationLabel = action.service.durationLabel,
                    durationSelected = true,
                    serviceSelected = true,
                ).resetLabels()
            }
            is DurationSelected -> {
                // A manual duration overrides the service default without clearing the service.
                state.copy(
                    duration = action.minutes,
                    durationLabel = durationText(action.minutes),
                    durationSelected = true,
                    resetPrice = false,
                )
            }
            is ClientSelected -> {
                // Mirrors DateSelected: save needs a service and a date already chosen.
                state.copy(
                    client = action.client,
                    clientSelected = true,
                    resetPrice = false,
                    saveEnabled = state.serviceSelected && state.dateSelected,
                    error = null
                )
            }
            is RepeatSelected -> {
                // The end-date fields survive only if the new rule has params. For example,
                // switching to a rule with null params hides the end row, clears repeatUntil and
                // restores the "ends none" label.
                state.copy(
                    repeatSelected = true,
                    repeatRulesItem = action.repeatRules,
                    repeatLabel = action.repeatRules.label,
                    repeatUntilVisible = action.repeatRules.params != null,
                    repeatUntilSelected = state.repeatUntilSelected && action.repeatRules.params != null,
                    repeatUntil = state.repeatUntil?.takeIf { action.repeatRules.params != null },
                    repeatUntilLabel = state.repeatUntilLabel.takeIf { action.repeatRules.params != null }
                        ?: repeatEndsNoneLabel
                )
            }
            is RepeatUntilSelected -> {
                // A null end date clears the end and falls back to the "ends none" label.
                val label = action.until?.let {
                    FormatText.Formatted(R.string.repeat_rules_ends_format, localisedFormatter.format(it))
                }
                state.copy(
                    repeatUntil = action.until,
                    repeatUntilSelected = true,
                    repeatUntilLabel = label ?: repeatEndsNoneLabel
                )
            }
            is Action.Created -> {
                // Stores the id returned by the saver. Loading is not changed here.
                state.copy(
                    reservationId = action.reservationId,
                    resetPrice = false,
                    created = true,
                    error = null
                )
            }
            is SavingStarted -> {
                // Marks the request as in flight and clears any earlier error.
                state.copy(resetPrice = false, error = null, loading = true)
            }
            is SavingFinished -> {
                // Clears the navigation target after a screen change has been handled.
                state.copy(resetPrice = false, destination = null, error = null)
            }
            is Action.Error -> {
                // Ends loading and exposes the mapped message.
                state.copy(resetPrice = false, error = action.message, loading = false)
            }
            // Each request action sets a one-shot destination for the view to navigate to.
            CalendarsRequested -> state.copy(resetPrice = false, destination = Destination.Calendars, error = null)
            DateRequested -> state.copy(resetPrice = false, destination = Destination.Date, error = null)
            DurationRequested -> state.copy(resetPrice = false, destination = Destination.Duration, error = null)
            // These three leave resetPrice as it was, unlike the other request actions.
            RepeatRequested -> state.copy(destination = Destination.Repeat, error = null)
            RepeatUntilRequested -> state.copy(destination = Destination.RepeatUntil, error = null)
            UpdateScopeRequested -> state.copy(destination = Destination.UpdateScope, error = null)
            // Client-initiated bookings cannot change their client, so the destination stays null.
            ClientsRequested -> state.copy(
                resetPrice = false,
                destination = if (!state.isClientInitiated) Destination.Clients else null,
                error = null
            )
            // The same rule applies to services on client-initiated bookings.
            ServicesRequested -> state.copy(
                resetPrice = false,
                destination = if (!state.isClientInitiated) Destination.Services else null,
                error = null
            )
            else -> state
        }
        return c
    }

    /**
     * Builds the starting State from update parameters, using the same date formatter as the
     * store.
     */
    fun toState(details: UpdateAppointmentParams): State = mapToState(details, dateConverters)

    /**
     * Wraps the id string from the saver into a Created action.
     */
    private object CreatedMapper : Function<String, Action> {
        override fun apply(it: String): Action = Action.Created(it)
    }

    /**
     * Converts any save failure into an Error action carrying user-facing text.
     */
    private object ErrorMapper : Function<Throwable, Action> {
        override fun apply(err: Throwable): Action {
            Logger.d(err, "Error saving reservation")
            val errorHandlers = emptyMap<Int, (String) -> Action>()
            // The checks run in order. A VersionNotSupportedError comes first, and anything that
            // is not a ResponseError gives a generic message. For an Api error, the handler map is
            // empty, so codes above 500 give the generic message and others show the server's own
            // text. For example, 503 becomes the generic message, while 500 and 400 show their
            // text.
            val errorMessage = when (err) {
                is VersionNotSupportedError -> Action.Error(
                    FormatErrorText.ofResource(ErrorStrings.error_version_not_supported, false)
                )
                !is ResponseError -> Action.Error(FormatErrorText.unknownError())
                is ResponseError.NetworkTimeout -> Action.Error(
                    FormatErrorText.ofResource(ErrorStrings.error_network_timeout, true)
                )
                is ResponseError.Api -> errorHandlers[err.code]?.invoke(err.errorMessage)
                    ?: err.code.takeIf { it > 500 }?.let { Action.Error(FormatErrorText.unknownError()) }
                    ?: Action.Error(FormatErrorText.ofText(err.errorMessage, false))
                is ResponseError.NoCompany -> Action.Error(
                    FormatErrorText.ofResource(ErrorStrings.error_not_logged_in, false)
                )
                is ResponseError.Network -> Action.Error(
                    FormatErrorText.unknownError()
                )
                else -> Action.Error(
                    FormatErrorText.unknownError()
                )
            }

            return errorMessage
        }
    }

    /**
     * Used when no service is chosen, so the save is refused before any request is made.
     */
    private fun createNoDataErrorObservable(): Observable<Action> =
        Observable.just(
            Action.Error(
                FormatErrorText.ofResource(R.string.time_reservation_no_data_error)
            )
        )

    /**
     * Returns every date, time and repeat field to its placeholder and turns save off, because
     * these choices depend on the calendar or service just changed.
     */
    private fun State.resetLabels(): State {
        return copy(
            selectedDate = initialDate,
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
            saveEnabled = false,
            error = null
        )
    }

    // Drops the selected service and its duration when clearService is set
    private fun State.withDurationSelected(
        clearService: Boolean,
        resetPrice: Boolean
    ): State {
        // Setting duration to 0 with durationSelected false marks that no duration is chosen,
        // which is the same as the State defaults.
        return if (!clearService) this
        else copy(
            serviceId = null,
            duration = 0,
            durationLabel = FormatText.Resource(R.string.time_reservation_select_duration),
            durationSelected = false,
            serviceSelected = false,
            service = null,
            resetPrice = resetPrice,
        )
    }

    /**
     * The selection actions come from the UI, the request actions set a destination, and Created,
     * Error and SavingStarted come from the save middleware.
     */
    sealed class Action {
        object ClientsRequested : Action()
        object ServicesRequested : Action()
        object CalendarsRequested : Action()
        object DateRequested : Action()
        object DurationRequested : Action()
        object RepeatRequested : Action()
        object RepeatUntilRequested : Action()
        object UpdateScopeRequested : Action()
        object SavingStarted : Action()
        object SavingFinished : Action()
        data class CalendarSelected(val calendar: CalendarListItem) : Action()
        data class ServiceSelected(val service: ServiceListItem) : Action()
        data class DateSelected(val time: BookingCalendar) : Action()
        data class DurationSelected(val minutes: Int) : Action()
        data class ClientSelected(val client: ClientListItem) : Action()
        data class RepeatSelected(val repeatRules: RepeatRuleItem) : Action()
        /**
         * A null value clears the chosen end date.
         */
        data class RepeatUntilSelected(val until: ZonedDateTime?) : Action()
        /**
         * The unscoped request, sent before it is known whether future occurrences are affected.
         */
        data class SaveReservation(
            val comment: String?,
            val price: String,
        ) : Action()

        /**
         * Carries the chosen scope. When updateFuture is true, the saver is asked to apply the
         * change to future occurrences too.
         */
        data class SaveReservationScoped(
            val comment: String?,
            val price: String,
            val updateFuture: Boolean
        ) : Action()

        /**
         * Holds the id returned by the saver for the saved reservation.
         */
        data class Created(val reservationId: String) : Action()
        data class Error(val message: FormatErrorText) : Action()
    }

    /**
     * The screens the view may open. UpdateScope asks which occurrences an update should affect.
     */
    enum class Destination {
        Clients, Services, Calendars, Date, Duration, Repeat, RepeatUntil, UpdateScope
    }

    /**
     * The selected flags track which choices the user has made, each label holds the text shown
     * for a field, and saveEnabled, loading, error and destination drive the view. Only
     * initialDate, selectedDate, calendarId and calendar have no default.
     */
    data class State(
        val initialDate: LocalDate,
        val selectedDate: LocalDate,
        val calendarId: String,
        val calendar: CalendarListItem,
        val serviceId: String? = null,
        val reservationId: String? = null,
        val isUpdate: Boolean = false,
        val hasFutureReservations: Boolean = false,
        val selectedTimeslot: BookingCalendar? = null,
        val timeLabel: FormatText = FormatText.Resource(R.string.add_new_appointment_time_placeholder),
        val dateLabel: FormatText = FormatText.empty,
        val dateSelected: Boolean = false,
        val duration: Int = 0,
        val durationLabel: FormatText = FormatText.Resource(R.string.time_reservation_select_duration),
        val durationSelected: Boolean = false,
        val serviceSelected: Boolean = false,
        val service: ServiceListItem? = null,
        val resetPrice: Boolean = false,
        val priceEditable: Boolean = true,
        val moneyFormatter: MoneyFormatter = MoneyFormatter(),
        val client: ClientListItem? = null,
        val clientSelected: Boolean = false,
        val isClientInitiated: Boolean = false,
        val repeatVisible: Boolean = true,
        val repeatSelected: Boolean = false,
        val repeatRulesItem: RepeatRuleItem? = null,
        val repeatLabel: FormatText = FormatText.Resource(R.string.repeat_rules_none),
        val repeatUntilVisible: Boolean = false,
        val repeatUntilSelected: Boolean = false,
        val repeatUntil: ZonedDateTime? = null,
        val repeatUntilLabel: FormatText = FormatText.Resource(R.string.repeat_rules_ends_none),
        val saveEnabled: Boolean = false,
        val destination: Destination? = null,
        val created: Boolean = false,
        val error: FormatErrorText? = null,
        val loading: Boolean = false,
    )
}

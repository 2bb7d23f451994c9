/*
 * Runs the screen for creating or editing a bookable slot as a Redux-style store. The reducer
 * turns each Action into a new immutable State, and three effects handle CheckTickets, SaveSlot
 * and SaveSlotScoped by emitting further actions. Picking a calendar or a service resets the date
 * and repeat choices to placeholders, so a date must be picked after the service before saving is
 * enabled. SaveSlot either routes an edited slot that has future slots to the update-scope
 * destination or goes straight to SaveSlotScoped. SaveSlotScoped parses the price, spots and
 * ticket texts, calls the slot saver and emits Loading followed by Saved or Error.
 */
package lv.chi.spendo.business.ui.slot.create

import app.analytics.AnalyticsTracker
import app.base.ReduxViewModel
import app.booking.BookingCalendar
import app.booking.SlotTicketItem
import lv.chi.spendo.business.R.string as ErrorStrings
import app.format.FormatPriceUseCase
import app.repeat.RepeatRuleItem
import app.rx2.SchedulerProvider
import app.services.ServiceListItem
import app.slot2.ServiceTicketsLoader
import app.slot2.SlotSaver
import app.time.DateFormatter
import app.util.DurationUtils
import app.util.FormatErrorText as FormatError
import app.util.FormatText
import app.util.MoneyFormatter
import io.reactivex.Observable
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.domain.model.service.ServiceTicketItem
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

/**
 * dateConverters supplies both the medium date formatter for the repeat-until label and the ISO
 * UTC string sent with a save. formatPriceUseCase turns the typed price texts into numbers using
 * the service currency.
 */
class CreateSlotViewModel(
    schedulers: SchedulerProvider,
    tracker: AnalyticsTracker,
    private val dateConverters: DateFormatter,
    private val formatPriceUseCase: FormatPriceUseCase,
    private val saveSlotUseCase: SlotSaver,
    private val getServiceTicketsUseCase: ServiceTicketsLoader
) : ReduxViewModel<CreateSlotViewModel.State, CreateSlotViewModel.Action>(
    schedulers
) {
    /**
     * Built once at construction and reused for every repeat-until label formatted in the reducer.
     */
    private val localisedFormatter = dateConverters.localizedMediumDateFormatter()

    /**
     * These three placeholders are shared by withPlaceholders and the repeat branches, so a
     * cleared choice shows the same text as the matching State default.
     */
    private val timePlaceholder = FormatText.Resource(R.string.create_slot_time_placeholder)
    private val repeatPlaceholder = FormatText.Resource(R.string.repeat_rules_none)
    private val repeatUntilPlaceholder = FormatText.Resource(R.string.repeat_rules_ends_none)

    /**
     * Pure function from the current State and one Action to the next State. Actions handled only
     * by effects (CheckTickets, SaveSlot, SaveSlotScoped) fall to the else branch and leave the
     * state unchanged. Only DateSelected turns save on, and only if a service is already chosen,
     * while CalendarSelected and ServiceSelected both turn it off via withPlaceholders. Example:
     * picking a date and then a service gives saveEnabled false, while picking a service and then
     * a date gives true.
     */
    override fun reducer(state: State, action: Action): State {
        // For RepeatSelected, a rule whose params are null hides the repeat-until row and drops
        // any earlier until date and label, while a rule with params keeps them. Example: with an
        // until date set, choosing a rule with params keeps that date. Then choosing a rule
        // without params makes repeatUntil null and puts the label back to the placeholder.
        return when (action) {
            is Action.Loading -> state.copy(loading = true, error = null)
            is Action.Error -> state.copy(error = action.message, loading = false)
            // Clears the navigation target, the error and resetPrice while keeping every
            // selection. resetPrice becomes true only through ServiceSelected, and every other
            // branch that touches it sets it to false.
            Action.Reset -> state.copy(resetPrice = false, destination = null, error = null)
            is Action.DateSelected -> state.copy(
                selectedDate = action.time.date.toLocalDate(),
                resetPrice = false,
                dateSelected = true,
                selectedTimeslot = action.time,
                timeLabel = FormatText.Text(action.time.label),
                error = null,
                saveEnabled = state.serviceSelected
            )
            is Action.CalendarSelected -> {
                // Reset date
                state.copy(
                    calendarId = action.calendar.id,
                    calendar = action.calendar
                ).withPlaceholders()
            }
            is Action.ServiceSelected -> {
                // Reset date
                state.copy(
                    resetPrice = true,
                    serviceId = action.service.id,
                    serviceSelected = true,
                    service = action.service,
                    moneyFormatter = MoneyFormatter(action.service.currency),
                    ticketTitle = action.service.ticketTitle?.let { FormatText.Text(it) } ?: ticketsTitle,
                    durationSelected = true,
                    duration = action.service.duration,
                    durationLabel = action.service.durationLabel
                ).withPlaceholders()
            }
            is Action.TicketsAvailable -> state.copy(
                showTickets = action.tickets.isNotEmpty(),
                tickets = action.tickets
            )
            is Action.DurationSelected -> state.copy(
                resetPrice = false,
                durationSelected = true,
                duration = action.minutes,
                durationLabel = DurationUtils.durationText(action.minutes)
            )
            is Action.RepeatSelected -> state.copy(
                repeatSelected = true,
                repeatRulesItem = action.repeatRules,
                repeatLabel = action.repeatRules.label,
                repeatUntilVisible = action.repeatRules.params != null,
                repeatUntilSelected = state.repeatUntilSelected && action.repeatRules.params != null,
                repeatUntil = state.repeatUntil.takeIf { action.repeatRules.params != null },
                repeatUntilLabel = state.repeatUntilLabel.takeIf { action.repeatRules.params != null }
                    ?: repeatUntilPlaceholder
            )
            is Action.RepeatUntilSelected -> state.copy(
                repeatUntilSelected = true,
                repeatUntil = action.until,
                repeatUntilLabel = action.until?.let {
                    // A null until still marks repeatUntilSelected true but shows the placeholder.
                    // A date is shown as the repeat_rules_ends_format text around the
                    // medium-format date.
                    FormatText.Formatted(
                        R.string.repeat_rules_ends_format,
                        localisedFormatter.format(it)
                    )
                } ?: repeatUntilPlaceholder
            )
            // Each Show branch only sets the destination to open, clearing the error and
            // resetPrice.
            Action.ShowCalendars -> state.copy(
                resetPrice = false,
                destination = Destination.Calendars,
                error = null
            )
            Action.ShowDate -> state.copy(
                resetPrice = false,
                destination = Destination.Date,
                error = null
            )
            // When the service is not editable the destination becomes null, so this request opens
            // nothing.
            Action.ShowServices -> state.copy(
                resetPrice = false,
                destination = if (state.serviceEditable) Destination.Services else null,
                error = null
            )
            Action.ShowDuration -> state.copy(
                resetPrice = false,
                destination = Destination.Duration,
                error = null
            )
            Action.ShowRepeat -> state.copy(
                resetPrice = false,
                destination = Destination.Repeat,
                error = null
            )
            Action.ShowRepeatUntil -> state.copy(
                resetPrice = false,
                destination = Destination.RepeatUntil,
                error = null
            )
            // Also emitted by saveSlotEffect for an edited slot that has future slots.
            Action.ShowUpdateScope -> state.copy(
                resetPrice = false,
                destination = Destination.UpdateScope,
                error = null
            )
            is Action.Saved -> state.copy(
                slotId = action.slotId,
                resetPrice = false,
                created = true
            )
            else -> state
        }
    }

    /**
     * Registers the three effects. Each one gets the action stream and a getter for the current
     * State and returns further actions.
     */
    override fun getActionTransformers():
            List<(Observable<Action>, () -> State) -> Observable<out Action>> {
        return listOf(
            saveSlotEffect,
            saveSlotScopedEffect,
            checkTicketsEffect
        )
    }

    /**
     * Loads the tickets of the given service. An empty list sets showTickets false and a non-empty
     * one shows them. On failure the stream ends with a single Error action instead of an error
     * signal.
     */
    private val checkTicketsEffect = mapAction<Action.CheckTickets> { action, _ ->
        getServiceTicketsUseCase.loadServiceTickets(action.serviceId)
            .map<Action> { Action.TicketsAvailable(it) }
            .toObservable()
            .onErrorReturn { e ->
                Timber.d(e, "Error while checking tickets ")
                // No API error codes have a dedicated handler here
                val apiErrors = emptyMap<Int, (String) -> Action?>()
                // VersionNotSupportedError is checked first, then the !is ResponseError branch
                // takes every other non-ResponseError throwable. With the empty map, Api errors
                // with a code above 500 (e.g. 503) show the generic unknown error. Codes of 500 or
                // lower (e.g. 404, or exactly 500) show the server's own message.
                when (e) {
                    is VersionNotSupportedError -> Action.Error(
                        FormatError.ofResource(ErrorStrings.error_version_not_supported, false)
                    )
                    !is ResponseError -> Action.Error(FormatError.unknownError())
                    is ResponseError.NetworkTimeout -> Action.Error(
                        FormatError.ofResource(ErrorStrings.error_network_timeout, true)
                    )
                    is ResponseError.Api -> apiErrors[e.code]?.invoke(e.errorMessage)
                        ?: e.code.takeIf { it > 500 }?.let { Action.Error(FormatError.unknownError()) }
                        ?: Action.Error(FormatError.ofMessage(e.errorMessage, false))
                    is ResponseError.NoCompany -> Action.Error(
                        FormatError.ofResource(ErrorStrings.error_no_company, false)
                    )
                    is ResponseError.Network -> Action.Error(FormatError.unknownError())
                    else -> Action.Error(FormatError.unknownError())
                }
            }
    }

    /**
     * Save slot logic.
     * If an existing slot that has future slots is being edited - show update scope.
     * Otherwise, save.
     */
    private val saveSlotEffect = mapAction<Action.SaveSlot> { saveAction, currentState ->
        if (currentState.slotId == null || !currentState.isSlotUpdate) {
            // A new slot, or a slot not flagged as an update, is saved directly with updateFuture
            // false.
            Observable.just(Action.SaveSlotScoped(saveAction.price, saveAction.spots, saveAction.tickets, false))
        } else if (currentState.hasFutureSlots) {
            // An existing slot with future slots is not saved here; only the update-scope
            // destination is emitted.
            Observable.just(Action.ShowUpdateScope)
        } else {
            // An update of a slot without future slots is saved directly, also with updateFuture
            // false.
            Observable.just(Action.SaveSlotScoped(saveAction.price, saveAction.spots, saveAction.tickets, false))
        }
    }

    /**
     * Performs the save. Without a serviceId it emits only Loading and then the no-data error. It
     * also needs a timeslot chosen through DateSelected, since selectedTimeslot is dereferenced
     * with !!.
     */
    private val saveSlotScopedEffect = mapAction<Action.SaveSlotScoped> { saveAction, currentState ->
        val requestObservable: Observable<Action> = if (currentState.serviceId == null) {
            Observable.just(
                Action.Error(
                    FormatError.ofResource(R.string.create_slot_no_data_error)
                )
            )
        } else {
            // Parsed with the service currency. A result of zero or below (e.g. -5) is sent as 0.
            val price = formatPriceUseCase.parse(
                saveAction.price,
                currentState.service?.currency
            ).takeIf { it > 0 } ?: 0

            // currency is null when no service object is stored, and it is passed as is to each
            // ticket and its price parse.
            val currency = currentState.service?.currency
            // Each map entry pairs a key with a typed price text. The key fills both slotTicketId
            // and serviceTicketId, and ticket prices are passed without the zero floor applied to
            // the slot price.
            val tickets = saveAction.tickets
                .map {
                    SlotTicketItem(
                        slotTicketId = it.key,
                        serviceTicketId = it.key,
                        price = formatPriceUseCase.parse(it.value, currency),
                        currency = currency
                    )
                }

            // Spots text that is not an integer, such as an empty field or "abc", is sent as 0,
            // while "12" is sent as 12. The returned slot id becomes Saved, which stores it and
            // sets created.
            saveSlotUseCase.saveSlot(
                slotId = currentState.slotId,
                currentState.calendarId,
                currentState.serviceId,
                dateConverters.formatIsoUtc(
                    currentState.selectedTimeslot!!.date
                ),
                currentState.duration,
                saveAction.spots.toIntOrNull() ?: 0,
                price,
                repeatParams = currentState.repeatRulesItem?.params,
                currentState.repeatUntil,
                saveAction.updateFuture,
                tickets = tickets
            )
                .toObservable()
                .map<Action> { Action.Saved(it) }
        }
        // Loading is emitted before the request result, so the reducer sets loading and clears any
        // error first. Failures are mapped the same way as in checkTicketsEffect.
        requestObservable
            .startWith(Action.Loading)
            .onErrorReturn { e ->
                Timber.d(e, "Error saving slot")
                // No API error codes have a dedicated handler here
                val apiErrors = emptyMap<Int, (String) -> Action?>()
                when (e) {
                    is VersionNotSupportedError -> Action.Error(
                        FormatError.ofResource(ErrorStrings.error_version_not_supported, false)
                    )
                    !is ResponseError -> Action.Error(FormatError.unknownError())
                    is ResponseError.NetworkTimeout -> Action.Error(
                        FormatError.ofResource(ErrorStrings.error_network_timeout, true)
                    )
                    is ResponseError.Api -> apiErrors[e.code]?.invoke(e.errorMessage)
                        ?: e.code.takeIf { it > 500 }?.let { Action.Error(FormatError.unknownError()) }
                        ?: Action.Error(FormatError.ofMessage(e.errorMessage, false))
                    is ResponseError.NoCompany -> Action.Error(
                        FormatError.ofResource(ErrorStrings.error_no_company, false)
                    )
                    is ResponseError.Network -> Action.Error(FormatError.unknownError())
                    else -> Action.Error(FormatError.unknownError())
                }
            }
    }

    /**
     * Resets the date, time label, repeat and repeat-until choices to their initial values and
     * disables save, with selectedDate going back to initialDate. Calendar, service, duration and
     * tickets are kept.
     */
    private fun State.withPlaceholders(): State = copy(
        selectedDate = initialDate,
        dateSelected = false,
        timeLabel = timePlaceholder,
        repeatSelected = false,
        repeatRulesItem = null,
        repeatLabel = repeatPlaceholder,
        repeatUntilLabel = repeatUntilPlaceholder,
        repeatUntilVisible = false,
        repeatUntilSelected = false,
        repeatUntil = null,
        error = null,
        saveEnabled = false
    )

    /**
     * Immutable screen state. initialDate, selectedDate, calendarId and calendar have no defaults
     * and must be given at creation, and every other field starts at its default.
     */
    data class State(
        val initialDate: LocalDate,
        val selectedDate: LocalDate,
        val calendarId: String,
        val calendar: CalendarListItem,

        val slotId: String? = null,
        val isSlotUpdate: Boolean = false,
        val hasFutureSlots: Boolean = false,

        val resetPrice: Boolean = false,
        val serviceId: String? = null,
        val serviceSelected: Boolean = false,
        val service: ServiceListItem? = null,
        val serviceEditable: Boolean = true,

        val moneyFormatter: MoneyFormatter = MoneyFormatter(),
        val showTickets: Boolean = false,
        val tickets: List<ServiceTicketItem> = listOf(),
        val ticketTitle: FormatText = FormatText.Resource(R.string.create_slot_tickets_title),

        val durationSelected: Boolean = false,
        val duration: Int = 0,
        val durationLabel: FormatText = FormatText.Resource(R.string.create_slot_select_duration),

        val dateSelected: Boolean = false,
        val selectedTimeslot: BookingCalendar? = null,
        val timeLabel: FormatText = FormatText.Resource(R.string.create_slot_time_placeholder),

        // Repeat
        val repeatVisible: Boolean = true,
        val repeatSelected: Boolean = false,
        val repeatRulesItem: RepeatRuleItem? = null,
        val repeatLabel: FormatText = FormatText.Resource(R.string.repeat_rules_none),

        // Repeat until
        val repeatUntilVisible: Boolean = false,
        val repeatUntilSelected: Boolean = false,
        val repeatUntil: ZonedDateTime? = null,
        val repeatUntilLabel: FormatText = FormatText.Resource(R.string.repeat_rules_ends_none),

        val destination: Destination? = null,
        val error: FormatError? = null,
        val loading: Boolean = false,
        val saveEnabled: Boolean = false,

        val created: Boolean = false
    )

    /**
     * What the screen dispatches and what the effects emit (Loading, Error, TicketsAvailable,
     * Saved, ShowUpdateScope, SaveSlotScoped) share this one sealed type.
     */
    sealed class Action {
        object Loading : Action()
        data class Error(val message: FormatError) : Action()
        object Reset : Action()
        object ShowCalendars : Action()
        object ShowDate : Action()
        object ShowServices : Action()
        object ShowDuration : Action()
        object ShowRepeat : Action()
        object ShowRepeatUntil : Action()

        object ShowUpdateScope : Action()

        data class DateSelected(val time: BookingCalendar) : Action()
        data class CalendarSelected(val calendar: CalendarListItem) : Action()
        data class ServiceSelected(val service: ServiceListItem) : Action()
        // Minutes; the label is built by DurationUtils.durationText from the same value.
        data class DurationSelected(val minutes: Int) : Action()

        data class RepeatSelected(val repeatRules: RepeatRuleItem) : Action()
        // Nullable: null resets the end date label to the placeholder.
        data class RepeatUntilSelected(val until: ZonedDateTime?) : Action()

        // Tickets
        data class CheckTickets(val serviceId: String) : Action()
        // An empty list hides the tickets section.
        data class TicketsAvailable(val tickets: List<ServiceTicketItem>) : Action()

        // Raw text fields. Parsing, and the choice between saving and asking for an update scope,
        // happen in the effects.
        data class SaveSlot(
            val price: String,
            val spots: String,
            val tickets: Map<String, String>
        ) : Action()

        // Same fields plus updateFuture, which is passed unchanged to saveSlot.
        data class SaveSlotScoped(
            val price: String,
            val spots: String,
            val tickets: Map<String, String>,
            val updateFuture: Boolean
        ) : Action()

        // Carries the id returned by the saver.
        data class Saved(val slotId: String) : Action()
    }

    /**
     * Where the screen should navigate next. It is set by the Show actions and cleared by Reset.
     */
    enum class Destination {
        Services,
        Calendars,
        Date,
        Duration,
        Repeat,
        RepeatUntil,

        UpdateScope
    }

    /**
     * Fallback ticket title used when the selected service has no ticketTitle of its own.
     */
    private val ticketsTitle = FormatText.Resource(R.string.create_slot_tickets_title)
}

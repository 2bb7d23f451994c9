/*
 * Drives choosing a new date and time slot for an existing reservation and then moving it there.
 * Incoming actions feed two epics and a reducer: DateChanged is debounced and starts a slot load
 * that answers with Loading, then TimeSlots or Error, while MoveRequested sends the selected slot
 * to the mover and answers with Loading, then CloseRequested or Error, or with Idle when nothing
 * movable is selected. The reducer folds each action into an immutable State and recomputes
 * buttonEnabled after changes to error, slots or selection. Both requests map failures to error
 * text by the same rules.
 */
package app.renraren

import app.base.ReduxViewModel
import app.booking.BookingCalendar as CalendarSlot
import app.booking.CalendarState
import app.reservation2.ReservationMover
import app.rx2.SchedulerProvider
import app.renraren.TimeSlotsFeature.Action.*
import app.timeslots.TimeslotsRepository
import app.util.FormatErrorText
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observable.just
import io.reactivex.Single
import io.reactivex.functions.Function
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.domain.model.service.BookingMode
import org.threeten.bp.LocalDate
import lv.chi.spendo.business.R.string as ErrorStrings
import java.util.concurrent.TimeUnit

/**
 * Takes the repository that loads slots and the mover that moves the reservation; both epics
 * subscribe their requests on the io2 scheduler.
 */
class TimeSlotsFeature(
        schedulers: SchedulerProvider,
        private val loadTimeslotsUseCase: TimeslotsRepository,
        private val moveReservationUseCase: ReservationMover
): ReduxViewModel<TimeSlotsFeature.State, TimeSlotsFeature.Action>(schedulers) {

    /**
     * Actions come both from the screen (DateChanged, TimeChanged, MoveRequested) and from the
     * epics' results (TimeSlots, Error, Loading, Idle, CloseRequested); Reset falls into the
     * reducer's else branch and leaves State unchanged.
     */
    sealed class Action {
        data class DateChanged(val date: LocalDate) : Action()
        data class TimeChanged(val selectedPosition: Int) : Action()
        data class TimeSlots(val timeSlots: List<CalendarSlot>, val shouldHaveTimeSlots: Boolean) : Action()
        data class Error(val message: FormatErrorText) : Action()
        object Loading : Action()
        object MoveRequested : Action()
        object CloseRequested : Action()
        object Idle : Action()
        object Reset: Action()
    }

    // The subscribe scheduler is taken once, when the feature is created
    private val loadTimeslotsEpic: (Observable<Action>, () -> State) -> Observable<out Action> =
            schedulers.io2().let { scheduler ->
                { actions: Observable<Action>, state: () -> State ->
                    actions.ofType(DateChanged::class.java)
                            .debounce(500, TimeUnit.MILLISECONDS, schedulers.computation2())
                            .switchMap { loadTimeslotsFor(state()).subscribeOn(scheduler) }
                }
            }

    /**
     * switchMap drops an unfinished move's result if MoveRequested arrives again.
     */
    private val moveReservationEpic: (Observable<Action>, () -> State) -> Observable<out Action> =
            schedulers.io2().let { scheduler ->
                { actions: Observable<Action>, state: () -> State ->
                    actions.ofType(MoveRequested::class.java)
                            .switchMap {
                                // The request reads the current State rather than anything in the
                                // action, so it uses whatever slot the reducer last selected.
                                val timeSlotsState = state()
                                // Only the first entry of the selected slot's data is used, and
                                // only when it is a SlotData with a non-null slotId; any other
                                // case leaves moveCompletable null and the epic emits just Idle,
                                // which clears loading and error.
                                val moveCompletable: Completable? = timeSlotsState.selectedTime?.data?.firstOrNull()?.let {
                                    when (it) {
                                        is CalendarSlot.CalendarSlot.SlotData ->  it.slotId?.let { slotId ->
                                            moveReservationUseCase.moveReservation(timeSlotsState.reservationId, slotId)
                                        }
                                        else -> null
                                    }
                                }
                                (moveCompletable?.andThen(just<Action>(CloseRequested))?.startWith(Loading)
                                        ?.onErrorReturn(MoveErrorMapper) ?: just<Action>(Idle))
                                        .subscribeOn(scheduler)
                            }
                }
            }

    /**
     * Both epics run side by side; load and move results are not ordered against each other.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>> =
            listOf(loadTimeslotsEpic, moveReservationEpic)

    /**
     * DateChanged resets the selection to position -1 and marks loading, so a list arriving later
     * via TimeSlots gets selectedTime null from getOrNull(-1) until TimeChanged picks a position;
     * an out-of-range position likewise yields null.
     */
    override fun reducer(state: State, action: Action): State {
        return when (action) {
            is Idle -> state.copy(loading = false, error = null)
            is Loading -> state.copy(loading = true, error = null)
            is Error -> state.copy(loading = false, error = action.message).updateButtonState()
            is DateChanged -> state.copy(date = action.date, selectedTime = null,
                    selectedPosition = -1, loading = true, error = null).updateButtonState()
            is TimeSlots -> state.copy(loading = false, error = null, timeSlots = action.timeSlots,
                    selectedTime = action.timeSlots.getOrNull(state.selectedPosition),
                    shouldHaveSlots = action.shouldHaveTimeSlots).updateButtonState()
            is TimeChanged -> state.copy(selectedPosition = action.selectedPosition, selectedTime = state.timeSlots
                    .getOrNull(action.selectedPosition), loading = false).updateButtonState()
            is CloseRequested -> state.copy(closeSelf = true, error = null)
            else -> state
        }
    }

    /**
     * The move button needs no error, a non-empty list and a selection; Loading and Idle do not
     * call this, so they keep the last computed value.
     */
    private fun State.updateButtonState() = copy(buttonEnabled = error == null
            && timeSlots.isNotEmpty() && selectedTime != null)

    /**
     * The date comes from the passed State, not from the debounced DateChanged itself.
     */
    private fun loadTimeslotsFor(state: State): Observable<Action> = state.fetchTimeslots()

    /**
     * defer builds the request only on subscription, after switchMap has chosen this state; a
     * failure becomes a single Error action instead of ending the epic's stream.
     */
    private fun State.fetchTimeslots() = Single
            .defer { requestTimeslots(this) }
            .toObservable()
            .map(::toTimeSlotsAction)
            .startWith(Loading)
            .onErrorReturn { it.toErrorAction() }

    private fun requestTimeslots(state: State): Single<CalendarState> =
            when {
                // With no date chosen no request is sent, and the empty result becomes TimeSlots
                // with an empty list and shouldHaveTimeSlots false.
                state.date == null -> Single.just(CalendarState.Calendars(emptyList(), false))
                else -> loadTimeslotsUseCase.loadTimeslots(state.date, BookingMode.Slot, isReservation = false,
                        companyId = state.companyId, serviceId = state.serviceId,
                        calendarId = state.calendarId, reservationCount = state.spots)
            }

    /**
     * A closed calendar is shown the same way as an empty one: no slots and shouldHaveTimeSlots
     * false.
     */
    private fun toTimeSlotsAction(result: CalendarState): Action = when (result) {
        is CalendarState.Calendars -> TimeSlots(result.calendars, result.shouldHaveTimeSlots)
        is CalendarState.Closed -> TimeSlots(emptyList(), false)
    }

    /**
     * The throwable is logged, then mapped to an Error action; no exception escapes.
     */
    private fun Throwable.toErrorAction(): Action = also { Logger.d(it, "Error while fetching time slots") }
        .let { error ->
            val handlers = emptyMap<Int, (String) -> Action>()
            // Branch order matters: VersionNotSupportedError is tested before the ResponseError
            // check, so it gets its own text even if it is not a ResponseError, and any other
            // non-ResponseError gets the generic text.
            when {
                this is VersionNotSupportedError -> Error(FormatErrorText.fromErrorString(ErrorStrings.error_version_not_supported))
                this !is ResponseError -> Error(FormatErrorText.unknown())
                // Only a timeout asks for the timeout image.
                this is ResponseError.NetworkTimeout -> Error(FormatErrorText.fromErrorString(ErrorStrings.error_network_timeout, showTimeoutImage = true))
                // Codes above 500 fall back to the generic error text
                this is ResponseError.Api -> handlers[code]?.invoke(errorMessage)
                        ?: code.takeIf { it > 500 }?.let { Error(FormatErrorText.unknown()) }
                        ?: Error(FormatErrorText.fromApiMessage(errorMessage))
                // The Network branch and the else branch give the same generic text as an unknown
                // error.
                this is ResponseError.NoCompany -> Error(FormatErrorText.fromErrorString(ErrorStrings.error_no_company))
                this is ResponseError.Network -> Error(FormatErrorText.unknown())
                else -> Error(FormatErrorText.unknown())
            }
        }


    /**
     * The first five fields identify the reservation and the slot query; the rest are screen state
     * that the reducer rewrites through copy.
     */
    data class State(
            val spots: Int,
            val companyId: String,
            val reservationId: String,
            val serviceId: String,
            val calendarId: String?,
            val date: LocalDate? = null,
            val selectedPosition: Int = -1,
            val selectedTime: CalendarSlot? = null,
            val timeSlots: List<CalendarSlot> = emptyList(),
            val shouldHaveSlots: Boolean = false,
            val buttonEnabled: Boolean = false,
            val error: FormatErrorText? = null,
            val loading: Boolean = false,
            val closeSelf: Boolean = false
    )

    /**
     * Used as the move stream's onErrorReturn, so a failed move ends in one Error action instead
     * of an error signal.
     */
    private object MoveErrorMapper: Function<Throwable, Action> {
        override fun apply(t: Throwable): Action = t.toMoveError()

        private fun Throwable.toMoveError(): Action = also { Logger.d(it, ("Error while moving reservation")) }
                .let { error ->
                    val handlers = emptyMap<Int, (String) -> Action>()
                    // With the handlers map empty, Api errors go by code: 503 gives the generic
                    // text, while 500 or 409 show the server's own message.
                    when {
                        this is VersionNotSupportedError -> Error(FormatErrorText.fromErrorString(ErrorStrings.error_version_not_supported))
                        this !is ResponseError -> Error(FormatErrorText.unknown())
                        this is ResponseError.NetworkTimeout -> Error(FormatErrorText.fromErrorString(ErrorStrings.error_network_timeout, showTimeoutImage = true))
                        // Codes above 500 fall back to the generic error text
                        this is ResponseError.Api -> handlers[code]?.invoke(errorMessage)
                                ?: code.takeIf { it > 500 }?.let { Error(FormatErrorText.unknown()) }
                                ?: Error(FormatErrorText.fromApiMessage(errorMessage))
                        this is ResponseError.NoCompany -> Error(FormatErrorText.fromErrorString(ErrorStrings.error_no_company))
                        this is ResponseError.Network -> Error(FormatErrorText.unknown())
                        else -> Error(FormatErrorText.unknown())
                    }
                }
    }

    companion object
}

/*
 * Loads bookable time slots for a chosen date and holds the selection state for a time picker.
 * Dispatched actions pass through the effect below, which turns each DateChanged into a repository
 * request for the cached company and emits Loading, then TimeSlots or Error. The reducer folds
 * every action into an immutable State. The request reads type, serviceId, calendarId, skipId and
 * duration from State at the moment the date changes, so those must already be in State before
 * DateChanged is dispatched.
 */
package app.timeslots2

import app.base.ReduxViewModel
import app.booking.BookingCalendar
import app.booking.CalendarState
import app.rx2.SchedulerProvider
import app.timeslots.TimeslotsRepository
import app.util.FormatErrorText
import company.selection.CompanyListCache
import io.reactivex.Observable
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.domain.model.service.BookingMode
import org.threeten.bp.LocalDate
import lv.chi.spendo.business.R.string as ErrorStrings

class TimeSlotsStore(
    schedulers: SchedulerProvider,
    private val companyListCache: CompanyListCache,
    private val loadTimeslotsUseCase: TimeslotsRepository,
) : ReduxViewModel<
    TimeSlotsStore.State,
    TimeSlotsStore.TimeSlotsAction,
>(schedulers) {

    // The scheduler is resolved once, when the store is built.
    private val effects: (Observable<TimeSlotsAction>, () -> State) -> Observable<out TimeSlotsAction> =
        schedulers.io2().let { scheduler ->
            { actions: Observable<TimeSlotsAction>, state: () -> State ->
                actions.ofType(TimeSlotsAction.DateChanged::class.java)
                    .switchMap { dateChanged ->
                        val currentState = state()
                        // State is sampled once per date change. switchMap disposes an unfinished
                        // request when a newer date arrives, so results for an older date never
                        // overwrite a newer one. isReservation is true when there is no service or
                        // the mode is Slot: serviceId null gives true, while a set serviceId with
                        // a non-Slot type gives false.
                        companyListCache.current.flatMap { company ->
                            loadTimeslotsUseCase.loadTimeslots(
                                date = dateChanged.date,
                                type = currentState.type,
                                isReservation = currentState.serviceId == null || currentState.type == BookingMode.Slot,
                                companyId = company.id,
                                calendarId = currentState.calendarId,
                                serviceId = currentState.serviceId,
                                userId = currentState.duration,
                                excludeReservationId = currentState.skipId,
                            )
                        }
                            .toObservable()
                            .map<TimeSlotsAction> {
                                // A closed calendar becomes an empty slot list rather than an
                                // error, so the reducer clears loading and shows no slots.
                                when (it) {
                                    is CalendarState.Calendars -> TimeSlotsAction.TimeSlots(it.calendars)
                                    is CalendarState.Closed -> TimeSlotsAction.TimeSlots(emptyList())
                                }
                            }
                            .startWith(TimeSlotsAction.Loading)
                            .onErrorReturn { e ->
                                Logger.d(e, "Error while fetching time slots")
                                // Per-code overrides are looked up first; with this empty map, the
                                // lookup yields null, so the outcome rests on the code check
                                // below.
                                val apiErrorHandlers = emptyMap<Int, (String) -> TimeSlotsAction?>()
                                // Errors become Error actions inside switchMap, so a failed load
                                // ends only that inner request and later date changes still load.
                                // Branch order matters: VersionNotSupportedError is tested before
                                // the non-ResponseError case, and any ResponseError subtype not
                                // listed reaches the else branch.
                                when (e) {
                                    is VersionNotSupportedError -> TimeSlotsAction.Error(
                                        FormatErrorText.Factory.fromResource(ErrorStrings.error_version_not_supported, false),
                                    )
                                    !is ResponseError -> TimeSlotsAction.Error(
                                        FormatErrorText.Factory.generic(),
                                    )
                                    is ResponseError.NetworkTimeout -> TimeSlotsAction.Error(
                                        FormatErrorText.Factory.fromResource(ErrorStrings.error_network_timeout, true),
                                    )
                                    is ResponseError.Api -> {
                                        // Codes above 500 fall back to the generic message
                                        val s = apiErrorHandlers[e.code]?.invoke(e.errorMessage)
                                            ?: if (e.code > 500) {
                                                // For example, code 503 takes this generic message.
                                                TimeSlotsAction.Error(
                                                    FormatErrorText.Factory.generic(),
                                                )
                                            } else {
                                                // Codes 500 and below, such as 500 or 404, yield
                                                // null here.
                                                null
                                            }
                                        // A null result falls back to the server's own
                                        // errorMessage, shown without a retry flag.
                                        s ?: TimeSlotsAction.Error(
                                            FormatErrorText.Factory.fromMessage(
                                                e.errorMessage,
                                                false,
                                            ),
                                        )
                                    }
                                    is ResponseError.NoCompany -> TimeSlotsAction.Error(
                                        FormatErrorText.Factory.fromResource(ErrorStrings.error_no_company, false),
                                    )
                                    is ResponseError.Network -> TimeSlotsAction.Error(
                                        FormatErrorText.Factory.generic(),
                                    )
                                    else -> TimeSlotsAction.Error(
                                        FormatErrorText.Factory.generic(),
                                    )
                                }
                            }
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * This effect is the only transformer here, so DateChanged is the only action in this class
     * that starts I/O.
     */
    override fun getActionTransformers() = listOf(
        effects,
    )

    /**
     * DateChanged resets the position to 0 and clears the selection and error; loading is set to
     * true only by the Loading action the effect emits. TimeChanged resolves the position against
     * the list already held, so position 5 with three slots keeps 5 but leaves selectedTime null.
     * TimeSlots re-resolves the kept position against the new list, so after a date change the
     * first new slot becomes selected.
     */
    override fun reducer(state: State, action: TimeSlotsAction) = when (action) {
        is TimeSlotsAction.DateChanged -> state.copy(
            selectedPosition = 0,
            date = action.date,
            selectedTime = null,
            loading = false,
            error = null,
        )
        is TimeSlotsAction.Error -> state.copy(
            loading = false,
            error = action.message,
        )
        is TimeSlotsAction.Loading -> state.copy(
            loading = true,
            error = null,
        )
        is TimeSlotsAction.TimeChanged -> state.copy(
            selectedPosition = action.selectedPosition,
            selectedTime = action.selectedPosition.let(state.timeSlots::getOrNull),
        )
        is TimeSlotsAction.TimeSlots -> state.copy(
            loading = false,
            timeSlots = action.timeSlots,
            selectedTime = state.selectedPosition.let(action.timeSlots::getOrNull),
            error = null,
        )
        is TimeSlotsAction.SetInitialDate -> state.copy(
            date = action.date,
        )
    }

    /**
     * type has no default, so every State needs a booking mode; the other request inputs default
     * to null, and the selection starts at position 0 with no time.
     */
    data class State(
        val type: BookingMode,
        val serviceId: String? = null,
        val calendarId: String? = null,
        val skipId: String? = null,
        val duration: Int? = null,
        val selectedPosition: Int = 0,
        val date: LocalDate? = null,
        val selectedTime: BookingCalendar? = null,
        val loading: Boolean = false,
        val timeSlots: List<BookingCalendar> = emptyList(),
        val error: FormatErrorText? = null,
    )

    sealed class TimeSlotsAction {
        object Loading : TimeSlotsAction()
        /**
         * The effect reacts only to DateChanged, so this action sets the date without loading any
         * slots.
         */
        data class SetInitialDate(val date: LocalDate) : TimeSlotsAction()
        data class DateChanged(val date: LocalDate) : TimeSlotsAction()
        data class TimeChanged(val selectedPosition: Int) : TimeSlotsAction()
        /**
         * Replaces the whole slot list and clears any error.
         */
        data class TimeSlots(val timeSlots: List<BookingCalendar>) : TimeSlotsAction()
        data class Error(val message: FormatErrorText) : TimeSlotsAction()
    }
}

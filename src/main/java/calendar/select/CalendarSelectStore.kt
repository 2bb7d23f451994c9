/*
 * Loads the company calendars for a service and booking mode, and filters them by title, as a
 * Redux-style store. A FetchAction makes the loader run on the io scheduler, which emits
 * LoadingAction first and then either a Calendars action or an Error built from the failure. A
 * Filter action reads the current state's full list, keeps the titles that contain the query, and
 * sorts them. The reducer folds these actions into State, and the arrival of calendars clears both
 * loading and error.
 */
package calendar.select

import app.base.ReduxViewModel
import app.calendar.model.CalendarShortInfo
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import app.util.FormatText
import calendar.select.CalendarSelectStore.CalendarSelectAction
import calendar.select.CalendarSelectStore.CalendarSelectAction.Calendars
import calendar.select.CalendarSelectStore.CalendarSelectAction.Error
import calendar.select.CalendarSelectStore.CalendarSelectAction.FetchAction
import calendar.select.CalendarSelectStore.CalendarSelectAction.Filter
import calendar.select.CalendarSelectStore.CalendarSelectAction.LoadingAction
import calendar.select.CalendarSelectStore.State
import io.reactivex.Observable
import lv.chi.spendo.business.R.string as ErrorStrings
import io.reactivex.functions.Function
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.domain.model.service.BookingMode
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import schedule.workhours.CompanyCalendarsLoader
import timber.log.Timber

class CalendarSelectStore(
    schedulers: SchedulerProvider,
    private val getCalendarsUseCase: CompanyCalendarsLoader
) : ReduxViewModel<State, CalendarSelectAction>(schedulers) {

    private val ioScheduler = schedulers.io2()

    override fun getActionTransformers(): List<(Observable<CalendarSelectAction>, () -> State) -> Observable<out CalendarSelectAction>> =
        listOf(loadCalendarsEpic, filterCalendarsEpic)

    /**
     * switchMap disposes an in-flight load when a new FetchAction arrives, so only the latest
     * fetch reaches the reducer. serviceId and type are read from state at fetch time.
     * onErrorReturn sits on the inner stream, so a failure becomes one Error action and the outer
     * action stream keeps running.
     */
    private val loadCalendarsEpic: (Observable<CalendarSelectAction>, () -> State) -> Observable<out CalendarSelectAction> = { actions, state ->
        actions.ofType(FetchAction::class.java)
                .switchMap {
                    val s = state()
                    getCalendarsUseCase
                            .loadCalendars(s.serviceId, s.type)
                            .map(CalendarListMapper)
                            .toObservable()
                            .startWith(LoadingAction)
                            .onErrorReturn(ErrorMapper)
                            .subscribeOn(ioScheduler)
                }
    }

    private val filterCalendarsEpic: (Observable<CalendarSelectAction>, () -> State) -> Observable<out CalendarSelectAction> = { actions, state ->
        actions.ofType(Filter::class.java)
                .switchMap { filter ->
                    val s = state()
                    // Matching ignores case, and an empty query matches every title, so Filter("")
                    // shows the full list again in sorted order.
                    val filtered = s.allCalendars
                            .filter { it.title.contains(filter.query, true) }
                    // Only the filtered list is sorted. allCalendars keeps the order the loader
                    // returned.
                    val sorted = filtered.sortedWith(TitleComparator())
                    // The full list is passed back unchanged because the reducer replaces both
                    // lists from this action.
                    return@switchMap Observable.just(Calendars(s.allCalendars, sorted))
                            .subscribeOn(ioScheduler)
                }
    }

    /**
     * FetchAction and Filter fall to else: they change no state themselves, and their results come
     * back as LoadingAction, Calendars or Error from the epics.
     */
    override fun reducer(state: State, action: CalendarSelectAction): State {
        return when (action) {
            is LoadingAction -> state.copy(loading = true, error = null)
            is Error -> state.copy(error = action.message, loading = false)
            is Calendars -> state.copy(allCalendars = action.allCalendars,
                    filteredCalendars = action.filteredCalendars,
                    loading = false, error = null)
            else -> state
        }
    }

    sealed class CalendarSelectAction {
        object LoadingAction : CalendarSelectAction()
        object FetchAction : CalendarSelectAction()
        data class Filter(val query: String) : CalendarSelectAction()
        data class Calendars(val allCalendars: List<CalendarListItem>,
                             val filteredCalendars: List<CalendarListItem>) : CalendarSelectAction()

        data class Error(val message: FormatErrorText) : CalendarSelectAction()
    }

    /**
     * serviceId and type are the arguments for every load. With the default empty allCalendars, a
     * Filter before any load produces two empty lists.
     */
    data class State(val serviceId: String?,
                     val isObligatory: Boolean,
                     val type: BookingMode?,
                     val allCalendars: List<CalendarListItem> = emptyList(),
                     val filteredCalendars: List<CalendarListItem> = emptyList(),
                     val error: FormatErrorText? = null,
                     val loading: Boolean = false)

    object CalendarListMapper : Function<List<CalendarShortInfo>, CalendarSelectAction> {
        override fun apply(calendars: List<CalendarShortInfo>) = calendars.toCalendarsAction()
        private fun List<CalendarShortInfo>.toCalendarsAction(): Calendars {
            val selectors = map { calendar ->
                return@map CalendarListItem(title = calendar.title,
                        avatar = calendar.url,
                        type = calendar.type,
                        id = calendar.id,
                        displayTitle = FormatText.JustText(calendar.title))
            }
            // Both lists are the same unfiltered, unsorted list, so any earlier filter query is
            // not applied again after a reload.
            return Calendars(selectors, selectors)
        }
    }

    object ErrorMapper : Function<Throwable, CalendarSelectAction> {
        override fun apply(error: Throwable): CalendarSelectAction = error.toErrorAction()
        private fun Throwable.toErrorAction(): CalendarSelectAction {
            Timber.e(this, "Error while fetching calendars.")
            val errorHandlers = emptyMap<Int, (String) -> CalendarSelectAction?>()

            // Branches are checked in order. VersionNotSupportedError is tested before the
            // non-ResponseError catch-all, and every later branch only sees ResponseError
            // subtypes.
            return when {
                this is VersionNotSupportedError -> Error(FormatErrorText.fromResource(ErrorStrings.error_version_not_supported, false))
                this !is ResponseError -> Error(FormatErrorText.generic())
                this is ResponseError.NetworkTimeout -> Error(FormatErrorText.fromResource(ErrorStrings.error_network_timeout, true))
                this is ResponseError.Api -> {
                    // errorHandlers is empty here, so customBehaviour is null and the code check
                    // decides. For example, code 503 gets the generic text, while 404 or exactly
                    // 500 shows the server's errorMessage.
                    val customBehaviour = errorHandlers[code]
                    // Server errors without a custom handler get the generic message.
                    val action = customBehaviour?.invoke(errorMessage)
                            ?: if (code > 500) Error(FormatErrorText.generic()) else null
                    action ?: Error(FormatErrorText.fromMessage(errorMessage, false))
                }
                this is ResponseError.NoCompany -> Error(FormatErrorText.fromResource(ErrorStrings.error_no_company, false))
                this is ResponseError.Network -> Error(FormatErrorText.generic())
                else -> Error(FormatErrorText.generic())
            }
        }
    }

    /**
     * compareValues on String titles uses natural, case-sensitive order, so "Zeta" sorts before
     * "alpha".
     */
    class TitleComparator : Comparator<CalendarListItem> {
        override fun compare(o1: CalendarListItem, o2: CalendarListItem) = compareValues(o1.title, o2.title)

    }
}

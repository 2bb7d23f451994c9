/*
 * Keeps the company details screen's state and turns actions into state changes in a Redux-style
 * store: epics watch the action stream, call loaders or filter lists in memory, and emit result
 * actions that `reducer` folds into an immutable `State`. Company details, services and calendars
 * share one `loading`/`error` pair, so whichever load finishes last decides those flags. A
 * `Reload` only fetches when nothing is loaded yet or the cached current company has changed.
 * Every failure is logged and turned into an `Error` action by `mapError`, so streams end with a
 * message instead of an error.
 */
package company.details

import app.base.ReduxViewModel
import company.Company as CompanyInfo
import app.company.UserRole
import app.rx2.SchedulerProvider
import app.services.ServiceListItem
import app.services.ServiceListItemMapper
import app.util.FormatErrorText
import app.util.FormatText
import company.selection.CompanyListCache
import io.reactivex.Observable
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import schedule.workhours.CompanyCalendarsLoader
import lv.chi.spendo.business.R.string as ErrorStrings
import app.repository.ItemRepository as CompanyDetailsUseCase

internal class CompanyDetailsStore(schedulers: SchedulerProvider,
                                   private val loadCompanyDetailsUseCase: CompanyDetailsUseCase,
                                   private val companyListCache: CompanyListCache,
                                   private val serviceListItemMapper: ServiceListItemMapper,
                                   private val getCalendarsUseCase: CompanyCalendarsLoader): ReduxViewModel<CompanyDetailsStore.State, CompanyDetailsStore.Action>(schedulers) {

    /**
     * Each `all*` list holds what was loaded and each `filtered*` list holds what the current
     * query matches; they start equal after a load and the filter epics only ever replace the
     * filtered side.
     */
    data class State(
            val hasAdminAccess: Boolean = false, // assume initially not admin
            val loading: Boolean = false,
            val company: CompanyInfo? = null,
            val error: FormatErrorText? = null,
            val allServices: List<ServiceListItem> = emptyList(),
            val filteredServices: List<ServiceListItem> = emptyList(),
            val allCalendars: List<CalendarListItem> = emptyList(),
            val filteredCalendars: List<CalendarListItem> = emptyList())

    /**
     * Request actions (`CheckAccess`, `Reload`, `LoadCalendars`, `Filter*`) fall through the
     * reducer unchanged and only trigger epics; result actions carry the data that changes
     * `State`.
     */
    sealed class Action {
        object CheckAccess: Action()
        data class HasAccess(val hasAccess: Boolean): Action()
        data class Error(val message: FormatErrorText): Action()
        object Reload : Action()
        object Loading : Action()
        data class Details(val company: CompanyInfo) : Action()
        /**
         * Emitted when a reload finds the same company already shown; the reducer ignores it, so
         * the screen keeps its data without a fetch.
         */
        object NoChange : Action()
        data class FilterServices(val query: String): Action()
        data class Services(val allServices: List<ServiceListItem>,
                            val filteredServices: List<ServiceListItem>): Action()
        object LoadCalendars: Action()
        data class FilterCalendars(val query: String): Action()
        data class Calendars(val allCalendars: List<CalendarListItem>,
                             val filteredCalendars: List<CalendarListItem>): Action()
    }

    // The scheduler is picked once at construction and used for every emitted stream
    private val loadDetailsEpic: (Observable<Action>, () -> State) -> Observable<out Action> = schedulers.io().let { scheduler ->
        { actions: Observable<Action>, state: () -> State ->
            actions.ofType(Action.CheckAccess::class.java)
                    .switchMap {
                        state()
                        // Admin access is granted for every role except `Worker`, so an owner or
                        // any future role counts as admin; a failed cache read becomes an `Error`
                        // instead.
                        companyListCache.current
                                .map<Action> { Action.HasAccess(it.role != UserRole.Worker) }
                                .toObservable()
                                .onErrorReturn(::mapCompanyError)
                                .subscribeOn(scheduler)
                    }
        }
    }

    /**
     * `switchMap` drops a reload still in flight when a newer `Reload` arrives, so only the latest
     * request's results reach the reducer.
     */
    private val reloadDetailsEpic: (Observable<Action>, () -> State) -> Observable<out Action> = schedulers.io().let { scheduler ->
        { actions: Observable<Action>, state: () -> State ->
            actions.ofType(Action.Reload::class.java)
                    .switchMap {
                        val currentState = state()
                        // With no company in state yet, there is nothing to compare, so details
                        // are always fetched.
                        val companyActions = if (currentState.company == null) {
                            loadCompanyDetails()
                        } else {
                            // Otherwise the cached current company decides: if the user switched
                            // company elsewhere, the ids differ and the details are refetched.
                            companyListCache.current
                                    .flatMapObservable { currentCompany ->
                                        // Different company selected
                                        if (currentCompany.id != currentState.company?.id) {
                                            loadCompanyDetails()
                                        } else {
                                            Observable.just<Action>(Action.NoChange)
                                        }
                                    }
                        }
                        companyActions.subscribeOn(scheduler)
                    }
        }
    }

    private val filterServicesEpic: (Observable<Action>, () -> State) -> Observable<out Action> = schedulers.io().let { scheduler ->
        { actions: Observable<Action>, state: () -> State ->
            actions.ofType(Action.FilterServices::class.java)
                    .switchMap { action ->
                        val currentState = state()
                        // A case-insensitive substring match, so "hair" finds "Haircut" and an
                        // empty query keeps every service.
                        val filteredServices = currentState.allServices.filter { it.title.contains(action.query, true) }
                        // `allServices` is sent back unchanged so the reducer can replace both
                        // lists in one step without losing the full list.
                        Observable.just(Action.Services(currentState.allServices, filteredServices))
                                .subscribeOn(scheduler)
                    }
        }
    }

    /**
     * `switchMap` discards a previous calendar request's result if `LoadCalendars` is sent again
     * before it finishes.
     */
    private val loadCalendarsEpic: (Observable<Action>, () -> State) -> Observable<out Action> = schedulers.io().let { scheduler ->
        { actions: Observable<Action>, state: () -> State ->
            actions.ofType(Action.LoadCalendars::class.java)
                    .switchMap {
                        state()
                        getCalendarsUseCase.loadCalendars()
                                .map<Action> { calendars ->
                                    val calendarItems = calendars.map {  CalendarListItem(
                                            it.id,
                                            it.type,
                                            it.url,
                                            it.title,
                                            FormatText.JustText(it.title)
                                    )}.sortedBy { it.title }
                                    Action.Calendars(calendarItems, calendarItems)
                                }
                                .toObservable()
                                .startWith(Action.Loading)
                                .onErrorReturn { err -> mapError(err, "Error while fetching calendars.") }
                                .subscribeOn(scheduler)
                    }
        }
    }

    /**
     * Works only on calendars already in state, with no network call; before any load
     * `allCalendars` is empty, so every query yields an empty list.
     */
    private val filterCalendarsEpic: (Observable<Action>, () -> State) -> Observable<out Action> = schedulers.io().let { scheduler ->
        { actions: Observable<Action>, state: () -> State ->
            actions.ofType(Action.FilterCalendars::class.java)
                    .switchMap { action ->
                        val currentState = state()
                        val filteredCalendars = currentState.allCalendars
                                .filter {
                                    // Same case-insensitive substring match as the services filter.
                                    it.title.contains(action.query, true)
                                }.sortedBy { it.title }
                        Observable.just(Action.Calendars(currentState.allCalendars, filteredCalendars))
                                .subscribeOn(scheduler)
                    }
        }
    }

    /**
     * Emits `Loading` first, then `Details` and `Services` on success or a single `Error` on
     * failure; `startWith` comes after `onErrorReturn`, so `Loading` is sent even when the fetch
     * fails.
     */
    private fun loadCompanyDetails(): Observable<Action> {
        return loadCompanyDetailsUseCase.companyDetails().toObservable()
                .flatMap(::mapCompanyInfo)
                .onErrorReturn(::mapCompanyError)
                .startWith(Action.Loading)
    }

    private fun mapCompanyInfo(companyInfo: CompanyInfo): Observable<Action> {
        val serviceItems = companyInfo.services.map { serviceListItemMapper.map(it) }
        val details = Action.Details(companyInfo)
        // `Details` comes first so `loading` is cleared and the company is shown before the
        // service lists are replaced.
        return Observable.just(details,
                Action.Services(serviceItems, serviceItems))
    }

    private fun mapCompanyError(err: Throwable): Action {
        return mapError(err, "Error while fetching company details")
    }

    /**
     * Logs the throwable, then picks a user-facing message by error type; every branch returns an
     * `Error` action, so callers can use this directly in `onErrorReturn`.
     */
    private fun mapError(err: Throwable, logMessage: String): Action {

        Logger.logError(err, logMessage)
        val mappers = emptyMap<Int, (String) -> Action>()
        val errors: Action = when (err) {
            is VersionNotSupportedError -> {
                Action.Error(FormatErrorText.fromResource(ErrorStrings.error_version_not_supported, false))
            }
            is ResponseError -> {
                // The timeout message is the only one here built with `true` as the second
                // argument; the other resource and message errors pass `false`.
                if (err is ResponseError.NetworkTimeout) {
                    Action.Error(FormatErrorText.fromResource(ErrorStrings.error_network_timeout, true))
                } else if (err is ResponseError.Api) {
                    // API codes above 500 get the generic text and the rest show the server's own
                    // message: for example 503 becomes generic, while 500 and 404 both show
                    // `errorMessage` because the check is strictly greater than 500.
                    mappers[err.code]?.invoke(err.errorMessage) ?: err.code.takeIf { it > 500 }?.run {
                        Action.Error(FormatErrorText.generic())
                    }
                    ?: Action.Error(FormatErrorText.fromMessage(err.errorMessage, false))
                } else if (err is ResponseError.NoCompany) {
                    Action.Error(FormatErrorText.fromResource(ErrorStrings.error_no_company, false))
                } else if (err is ResponseError.Network) {
                    Action.Error(FormatErrorText.generic())
                }
                // fallback to generic message
                else
                    Action.Error(FormatErrorText.generic())
            }
            // any other error falls back to a generic message
            else -> Action.Error(FormatErrorText.generic())
        }

        return errors
    }

    /**
     * `Loading` clears any old error, `Error` clears loading, and `Details` and `Calendars` clear
     * both; `Services` leaves the flags alone, since it also comes from in-memory filtering where
     * no load is running.
     */
    override fun reducer(state: State, action: Action): State {
        return when(action) {
            is Action.HasAccess -> state.copy(hasAdminAccess = action.hasAccess)
            is Action.Loading -> state.copy(loading = true, error = null)
            is Action.Error -> state.copy(loading = false, error = action.message)
            is Action.Details -> {
                state.copy(
                        loading = false,
                        company = action.company,
                        error = null)
            }
            is Action.Services -> {
                state.copy(
                        allServices = action.allServices,
                        filteredServices = action.filteredServices)
            }
            is Action.Calendars -> {
                state.copy(
                        loading = false,
                        error = null,
                        allCalendars = action.allCalendars,
                        filteredCalendars = action.filteredCalendars
                )
            }
            else -> state
        }
    }

    /**
     * Every action dispatched to the store passes through each of these epics, and each one reacts
     * only to its own action type via `ofType`.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>> {
        return listOf(
                loadDetailsEpic,
                reloadDetailsEpic,
                filterServicesEpic,
                loadCalendarsEpic,
                filterCalendarsEpic)
    }

    /**
     * Starts empty and not loading, with admin access off until a `HasAccess` result arrives.
     */
    override fun defaultState() = State()
}

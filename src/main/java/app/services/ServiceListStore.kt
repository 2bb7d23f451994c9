/*
 * Holds a filterable service list as a Redux-style view model: actions pass through two epics, and
 * the actions those epics emit reach the reducer, which builds the next State. LoadServices
 * fetches and maps the services for the state's calendarId, while Filter narrows the rows already
 * held by title. Both epics answer with a Services action, and fetch failures become an Error
 * action through ErrorMapper.
 */
package app.services

import app.base.ReduxViewModel
import app.repository.SearchRepository
import lv.chi.spendo.business.R.string as ErrorStrings
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import io.reactivex.Observable
import io.reactivex.functions.Function
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import timber.log.Timber

internal class ServiceListStore(
    schedulers: SchedulerProvider,
    private val getServicesUseCase: SearchRepository,
    private val serviceListItemMapper: ServiceListItemMapper
) : ReduxViewModel<ServiceListStore.State, ServiceListStore.Action>(schedulers) {

    sealed class Action {
        object LoadServices : Action()
        data class Filter(val query: String) : Action()
        data class Services(
            val allServices: List<ServiceListItem>,
            val filteredServices: List<ServiceListItem>
        ) : Action()
        data class Error(val message: FormatErrorText) : Action()
    }

    data class State(
        val calendarId: String,
        val allServices: List<ServiceListItem> = listOf(),
        val filteredServices: List<ServiceListItem> = listOf(),
        val error: FormatErrorText? = null,
        val loading: Boolean = false
    )

    private val loadScheduler = schedulers.io2()
    private val filterScheduler = schedulers.io2()

    private val loadEpic: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, state ->
        actions.ofType(Action.LoadServices::class.java).switchMap {
            // calendarId is read from the state as each load starts. onErrorReturn sits inside
            // switchMap, so a failed fetch ends only that inner stream, and later LoadServices
            // actions still fetch.
            getServicesUseCase(state().calendarId)
                .map { services ->
                    val mapped = services.map { serviceListItemMapper.map(it) }
                    // A fresh load sends the same list as both full and filtered, so any earlier
                    // query stops applying until Filter is sent again.
                    Action.Services(
                        mapped,
                        mapped
                    ) as Action
                }
                .toObservable()
                .onErrorReturn(ErrorMapper)
                .subscribeOn(loadScheduler)
        }
    }

    private val filterEpic: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, state ->
        actions.ofType(Action.Filter::class.java).switchMap { filterAction ->
            val currentState = state()
            // Filter reads allServices from the current state, so it finds rows only after a
            // successful load.
            val filtered = currentState.allServices.filter {
                // Matching is a case-insensitive substring test, so the query "yo" keeps "Yoga",
                // and an empty query keeps every row.
                it.title.contains(filterAction.query, ignoreCase = true)
            }
            Observable.just(
                Action.Services(
                    currentState.allServices,
                    filtered
                ) as Action
            ).subscribeOn(filterScheduler)
        }
    }

    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>>
        = listOf(loadEpic, filterEpic)

    /**
     * LoadServices and Filter leave the state unchanged. Services replaces both lists and clears
     * error and loading, while Error keeps the lists and stores the message.
     */
    override fun reducer(state: State, action: Action): State {
        var newState = state
        if (action is Action.Error) {
            newState = state.copy(error = action.message, loading = false)
        } else if (action is Action.Services) {
            newState = state.copy(
                allServices = action.allServices,
                filteredServices = action.filteredServices,
                error = null,
                loading = false
            )
        }
        return newState
    }

    private object ErrorMapper : Function<Throwable, Action> {
        override fun apply(t: Throwable): Action {
            Timber.d(t, "Error while fetching services.")
            // Handlers for specific API error codes; none are registered.
            val errors = emptyMap<Int, (String?) -> Action?>()
            // VersionNotSupportedError and the timeout and no-company cases each map to their own
            // string resource. For Api errors, a code above 500, such as 503, gives the generic
            // error, while 500 or 404 falls through to the API's own message. Every other failure
            // gets the generic error.
            return when (t) {
                is VersionNotSupportedError -> Action.Error(
                    FormatErrorText.factory.fromResource(
                        ErrorStrings.error_version_not_supported,
                        false
                    )
                )
                is ResponseError -> when (t) {
                    is ResponseError.NetworkTimeout -> Action.Error(
                        FormatErrorText.factory.fromResource(
                            ErrorStrings.error_failed_request,
                            true
                        )
                    )
                    // Server-side failures get the generic error, others show the API message.
                    is ResponseError.Api -> errors[t.code]?.invoke(t.errorMessage)
                        ?: (if (t.code.toInt() > 500) Action.Error(FormatErrorText.factory.generic()) else null)
                        ?: Action.Error(
                            FormatErrorText.factory.fromMessage(
                                t.errorMessage,
                                false
                            )
                        )
                    is ResponseError.NoCompany -> Action.Error(
                        FormatErrorText.factory.fromResource(
                            ErrorStrings.there_another_device_associated_with_user_calendar,
                            false
                        )
                    )
                    is ResponseError.Network -> Action.Error(FormatErrorText.factory.generic())
                    else -> Action.Error(FormatErrorText.factory.generic())
                }
                else -> Action.Error(FormatErrorText.factory.generic())
            }
        }
    }
}

/*
 * Runs a Redux-style store for a client list screen, where each effect turns one action type into
 * new actions that `reduce` folds into `State`. A `Load` syncs the company's clients, maps them to
 * list items sorted by `sortingName`, and emits `AllClients` followed by a `Filter` carrying the
 * load's query. A `Filter` runs the client search over `allClients` read from the current state
 * and emits `Clients`. An `UpdateProfile` emits a navigation `Destination`. The filtered list is
 * only correct if `AllClients` has been reduced before its following `Filter` reaches the filter
 * effect.
 */
package app.clients

import account.AccountRepository
import app.base.ReduxViewModel
import app.client2.SyncClientsUseCase
import app.navigation.NavDestination
import io.reactivex.Observable
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.ui.clients.list.ClientListItem
import app.util.FormatErrorText
import app.navigation.AppNavigator
import app.client3.ClientProfileMapper
import lv.chi.spendo.business.R.string as ErrorStrings
import app.rx2.SchedulerProvider
import timber.log.Timber

class ClientListStore(
    schedulers: SchedulerProvider,
    private val badgeTracker: AccountRepository,
    private val getCompanyClientsUseCase: SyncClientsUseCase,
    private val clientProfileMapper: ClientProfileMapper,
    private val clientFilterUseCase: ClientSearch,
) : ReduxViewModel<ClientListStore.State, ClientListStore.Action>(schedulers) {

    /**
     * Each effect gets the whole action stream and a getter for the current state, and returns the
     * actions it produces; all three are assigned in `init` and handed to the base class through
     * `getActionTransformers`.
     */
    private val loadEffect: (Observable<Action>, () -> State) -> Observable<out Action>
    private val profileEffect: (Observable<Action>, () -> State) -> Observable<out Action>
    private val filterEffect: (Observable<Action>, () -> State) -> Observable<out Action>

    init {
        val loadScheduler = this.schedulers.io()
        loadEffect = { actions, state ->
            actions.ofType(Action.Load::class.java).switchMap { action: Action.Load ->
                // the current state is read for each action, even where it isn't used
                state()
                // `switchMap` drops an unfinished sync when a newer `Load` arrives, so only the
                // latest request's results or error are emitted.
                getCompanyClientsUseCase.syncClients()
                    .toObservable()
                    .doOnNext {
                        // The badge refresh runs once per synced result, after the sync succeeds
                        // and before its items are mapped.
                        badgeTracker.refresh()
                    }
                    .flatMap { clients ->
                        val listItems = clients
                            .map { clientProfileMapper.toListItem(it) }
                            .sortedBy { it.sortingName }
                        // Order matters: `AllClients` stores the full list and empties
                        // `filteredClients`, then `Filter` re-applies the query. For example,
                        // `Load("")` ends with the search run on the new list with an empty query.
                        Observable.just<Action>(
                            Action.AllClients(listItems),
                            Action.Filter(action.query)
                        )
                    }
                    .startWith(Action.Loading)
                    .onErrorReturn { error ->
                        Timber.e(error, "Error while loading clients")
                        // With this map empty, the handler lookup finds nothing, so every `Api`
                        // error is decided by the status-code check below.
                        val handlers = emptyMap<Int, (String) -> Action?>()
                        // `onErrorReturn` replaces the failure with a single `Error` action and
                        // ends this load's stream; the earlier `Loading` has already been emitted.
                        when (error) {
                            is VersionNotSupportedError -> Action.Error(
                                FormatErrorText.fromResource(
                                    ErrorStrings.error_version_not_supported,
                                    showRetry = false
                                )
                            )

                            is ResponseError -> when (error) {
                                is ResponseError.NetworkTimeout -> Action.Error(
                                    FormatErrorText.fromResource(
                                        ErrorStrings.error_network_timeout,
                                        showRetry = true
                                    )
                                )

                                is ResponseError.Api -> handlers[error.code]?.invoke(error.errorMessage)
                                    ?: error.code.takeIf { it > 500 }?.let {
                                        // Only codes above 500 get the generic text: a 503 shows
                                        // the generic message, while a 500 or a 404 shows the
                                        // server's `errorMessage` without a retry option.
                                        Action.Error(FormatErrorText.generic())
                                    }
                                    ?: Action.Error(
                                        FormatErrorText.fromText(error.errorMessage, canRetry = false)
                                    )

                                is ResponseError.NoCompany -> Action.Error(
                                    FormatErrorText.fromResource(
                                        ErrorStrings.error_no_company,
                                        showRetry = false
                                    )
                                )

                                is ResponseError.Network -> Action.Error(FormatErrorText.generic())

                                else -> Action.Error(FormatErrorText.generic())
                            }

                            else -> Action.Error(FormatErrorText.generic())
                        }
                    }.subscribeOn(loadScheduler)
            }
        }

        val profileScheduler = this.schedulers.io()
        // The state getter is called but its value is unused; each `UpdateProfile` yields exactly
        // one `Destination` action.
        profileEffect = { actions, state ->
            actions.ofType(Action.UpdateProfile::class.java).switchMap {
                state()
                Observable
                    .just<Action>(Action.Destination(AppNavigator.toUpdateClientProfile()))
                    .subscribeOn(profileScheduler)
            }
        }

        val filterScheduler = this.schedulers.io()
        filterEffect = { actions, state ->
            actions.ofType(Action.Filter::class.java).switchMap { action: Action.Filter ->
                val currentState = state()
                Observable.just<Action>(
                    Action.Clients(
                        clientFilterUseCase.filterClients(currentState.allClients, action.query)
                    )
                ).subscribeOn(filterScheduler)
            }
        }
    }

    /**
     * The list holds the three effects, each listening for a different action type.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>>
        = listOf(profileEffect, loadEffect, filterEffect)

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     *
     * Store basics
     *
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    override fun defaultState(): State = State()

    /**
     * Pure state transition. `Loading` shows the spinner only when `filteredClients` is empty, so
     * a reload over a visible list keeps the list without a spinner. `Filter` and `UpdateProfile`
     * fall to `else` and leave the state unchanged.
     */
    override fun reduce(state: State, action: Action): State {
        return when (action) {
            is Action.Load -> state.copy(
                error = null,
                linkDestination = null
            )

            is Action.Error -> state
                .copy(
                    error = action.message,
                    loading = false,
                    linkDestination = null
                )

            is Action.Loading -> state
                .copy(
                    error = null,
                    loading = state.filteredClients.isEmpty(),
                    linkDestination = null
                )

            is Action.Destination -> state.copy(
                error = null,
                loading = false,
                linkDestination = action.destination
            )

            is Action.AllClients -> state.copy(
                linkDestination = null,
                allClients = action.allClients,
                filteredClients = emptyList(),
            )

            is Action.Clients -> state.copy(
                loading = false,
                linkDestination = null,
                filteredClients = action.filtered
            )

            else -> state
        }
    }

    /**
     * `linkDestination` is set only by `Destination`. `Load`, `Error`, `Loading`, `AllClients` and
     * `Clients` reset it to null, so a navigation target lasts until one of those actions is
     * reduced.
     */
    data class State(
        val error: FormatErrorText? = null,
        val loading: Boolean = false,
        val linkDestination: NavDestination? = null,
        val allClients: List<ClientListItem> = emptyList(),
        val filteredClients: List<ClientListItem> = emptyList()
    )

    /**
     * `Load`, `Filter` and `UpdateProfile` are inputs handled by the effects, while `Loading`,
     * `AllClients`, `Clients`, `Destination` and `Error` are produced by them.
     */
    sealed class Action {
        object Loading : Action()
        object UpdateProfile : Action()
        /**
         * The query defaults to empty and is passed on unchanged to the `Filter` emitted after a
         * successful sync.
         */
        data class Load(val query: String = "") : Action()

        data class Filter(
            val query: String
        ) : Action()

        data class AllClients(
            val allClients: List<ClientListItem>
        ) : Action()

        data class Clients(
            val filtered: List<ClientListItem>
        ) : Action()

        data class Destination(
            val destination: NavDestination
        ) : Action()

        data class Error(
            val message: FormatErrorText,
        ) : Action()
    }
}

/*
 * Drives a client list screen as a Redux-style view model: incoming actions pass through effect
 * transformers that emit result actions, and reduce folds each action into an immutable State. A
 * Reset action starts a client sync. Its results are mapped, sorted by name and emitted as a
 * Clients action, preceded by Load, and failures become Error actions through ErrorMapper. Filter
 * narrows the stored full list without refetching. AddNewClient produces a navigation destination
 * that later actions clear.
 */
package clientlist

import app.base.ReduxViewModel
import app.client2.SyncClientsUseCase
import app.client3.ClientProfileMapper
import app.clients.ClientSearch
import app.navigation.AppNavigator
import app.navigation.NavDestination
import app.rx2.SchedulerProvider
import lv.chi.spendo.business.R.string as ErrorStrings
import app.util.FormatErrorText
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.ui.clients.list.ClientListItem
import io.reactivex.Observable

class ClientListPresenter(
    schedulers: SchedulerProvider,
    private val getCompanyClientsUseCase: SyncClientsUseCase,
    private val clientProfileMapper: ClientProfileMapper,
    private val clientFilterUseCase: ClientSearch
) : ReduxViewModel<ClientListPresenter.State, ClientListPresenter.Action>(schedulers) {

    /**
     * Each Reset starts a fresh sync, and flatMap lets overlapping syncs run side by side, so
     * their Clients results may arrive in either order. startWith emits Load first so the reducer
     * shows loading. onErrorReturn turns a failed sync into a single Error action inside the inner
     * stream, which keeps the outer action stream alive for the next Reset.
     */
    private val loadClientsEffect: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, state ->
        actions.ofType(Action.Reset::class.java)
            .flatMap {
                state()
                getCompanyClientsUseCase.syncClients()
                    .toObservable()
                    .map<Action> { clients ->
                        val items = clients
                            .map { clientProfileMapper.toListItem(it) }
                            .sortedBy { it.name }
                        Action.Clients(allClients = items, filtered = items)
                    }
                    .startWith(Action.Load)
                    .onErrorReturn(ErrorMapper::mapError)
                    .subscribeOn(schedulers.io())
            }
    }

    private val destinationEffect: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, state ->
        actions.ofType(Action.AddNewClient::class.java)
            .flatMap {
                state()
                Observable.just(Action.Destination(AppNavigator.addNewClient()))
                    .subscribeOn(schedulers.io())
            }
    }

    /**
     * Filtering reads allClients from state at the moment the Filter arrives, so a Filter sent
     * before any sync finishes yields an empty filtered list. allClients is passed back unchanged
     * so that the Clients reducer keeps the full list.
     */
    private val filterEffect: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, state ->
        actions.ofType(Action.Filter::class.java)
            .flatMap { action ->
                val currentState = state()
                Observable.just(
                    Action.Clients(
                        allClients = currentState.allClients,
                        filtered = clientFilterUseCase.filterClients(currentState.allClients, action.query)
                    )
                )
                    .subscribeOn(schedulers.io())
            }
    }

    override fun getActionTransformers() = listOf(destinationEffect, loadClientsEffect, filterEffect)

    override fun defaultState() = State()

    /**
     * Clients does not touch error, so an earlier error stays in state next to fresh data. Filter
     * and AddNewClient fall through to else, because their effects emit Clients or Destination for
     * the reducer instead.
     */
    override fun reduce(oldState: State, action: Action): State {
        return when (action) {
            is Action.Load -> oldState.copy(
                loading = true,
                error = null,
                linkDestination = null
            )

            is Action.Error -> oldState.copy(
                loading = false,
                error = action.message,
                linkDestination = null
            )

            is Action.Reset -> oldState.copy(linkDestination = null)

            is Action.Clients -> oldState.copy(
                loading = false,
                linkDestination = null,
                allClients = action.allClients,
                filteredClients = action.filtered
            )

            is Action.Destination -> oldState.copy(
                loading = false,
                error = null,
                linkDestination = action.destination
            )

            else -> oldState
        }
    }

    /**
     * filteredClients holds what the list shows, while allClients is the source that every Filter
     * query is applied to.
     */
    data class State(
        val error: FormatErrorText? = null,
        val loading: Boolean = false,
        val linkDestination: NavDestination? = null,
        val allClients: List<ClientListItem> = emptyList(),
        val filteredClients: List<ClientListItem> = emptyList()
    )

    sealed class Action {
        object Reset : Action()
        object Load : Action()
        object AddNewClient : Action()
        data class Filter(val query: String) : Action()
        data class Clients(val allClients: List<ClientListItem>, val filtered: List<ClientListItem>) : Action()
        data class Destination(val destination: NavDestination) : Action()
        data class Error(val message: FormatErrorText) : Action()
    }

    /**
     * Maps a throwable to one Error action. An Api code is looked up in errorsMap first, then
     * checked against the server-error threshold, and only then does the server's own message get
     * used.
     */
    private object ErrorMapper {
        fun mapError(error: Throwable): Action {
            Logger.d(error, "Error while loading clients")
            // Handlers for specific API error codes; none are registered
            val errorsMap = mapOf<Int, (String?) -> Action?>()
            val errorMessage = when (error) {
                is VersionNotSupportedError -> Action.Error(
                    FormatErrorText.fromResource(ErrorStrings.error_version_not_supported, false)
                )

                is ResponseError -> when (error) {
                    is ResponseError.NetworkTimeout -> Action.Error(
                        FormatErrorText.fromResource(
                            resId = ErrorStrings.error_network_timeout,
                            showRetry = true
                        )
                    )

                    is ResponseError.Api -> errorsMap[error.code]?.invoke(error.errorMessage)
                        // Server-side failures get the generic message
                        ?: when {
                            // For example, code 503 gives the generic text, while 404 falls
                            // through to FormatErrorText.fromMessage with the server's
                            // errorMessage and no retry.
                            error.code > 500 -> Action.Error(FormatErrorText.generic())
                            else -> null
                        }
                        ?: Action.Error(FormatErrorText.fromMessage(error.errorMessage, false))

                    is ResponseError.NoCompany -> Action.Error(
                        FormatErrorText.fromResource(ErrorStrings.error_no_company, false)
                    )

                    is ResponseError.Network -> Action.Error(FormatErrorText.generic())

                    else -> Action.Error(FormatErrorText.generic())
                }

                else -> Action.Error(FormatErrorText.generic())
            }
            return errorMessage
        }
    }
}

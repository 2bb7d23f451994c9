/*
 * Drives a client profile screen with a reducer and two reactive pipelines. One pipeline loads the
 * client's details by the clientId held in State, and the other deletes that client. Each pipeline
 * waits for its trigger action, reads the current State once and subscribes to its use case on the
 * io scheduler. It emits ShowLoading first, then Profile or ClientDeleted on success, or a single
 * Error on failure. reduce folds these actions into an immutable State, and both pipelines turn
 * throwables into user-facing text through the same ordered checks.
 */
package app.client3

import app.analytics.AnalyticsTracker
import app.base.ReduxViewModel
import app.client2.ClientDetailsFetcher
import app.client2.DeleteClientUseCase
import app.company.ClientDetails
import app.navigation.NavDestination
import lv.chi.spendo.business.R.string as ErrorStrings
import logging.Logger
import app.navigation.AppNavigator
import app.rx.withDefaultAnimationDelay
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import java.net.HttpURLConnection
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.R

/**
 * Both pipelines reach the use cases, the mapper and the tracker through this store's private
 * properties, so they share these dependencies.
 */
class ClientProfileStore(
    schedulers: SchedulerProvider,
    private val tracker: AnalyticsTracker,
    private val getClientDetailsUseCase: ClientDetailsFetcher,
    private val deleteClientUseCase: DeleteClientUseCase,
    private val clientProfileMapper: ClientProfileMapper
) : ReduxViewModel<ClientProfileStore.State, ClientProfileStore.Action>(schedulers) {

    /**
     * Each entry takes the whole action stream and a State supplier and returns the actions it
     * emits.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>>
        = listOf(loadEpic, deleteEpic)


    /**
     * Built with the io scheduler, so each profile request is subscribed on that scheduler rather
     * than on the caller's thread.
     */
    private val loadEpic = LoadProfileEpic(schedulers.io(), this)

    private val deleteEpic = DeleteClientEpic(schedulers.io(), this)

    /**
     * No case changes clientId, so it keeps the value the State was created with.
     */
    override fun reduce(state: State, action: Action): State {
        return when (action) {
            // destination works as a one-shot request: it is set here, and the next LoadProfile,
            // ShowLoading, Profile, Error or ClientDeleted resets it to null, while DeleteClient
            // leaves it in place.
            Action.AddClient -> {
                state.copy(
                    destination = AppNavigator.addNewClient(state.clientId)
                )
            }
            
            Action.DeleteClient -> {
                // Deletion is handled by the DeleteClientEpic
                state
            }
            
            // LoadProfile does not set loading itself; the flag turns on when the load pipeline
            // emits ShowLoading.
            Action.LoadProfile -> {
                state.copy(
                    destination = null
                )
            }
            
            Action.ClientDeleted -> {
                state.copy(
                    deleted = true,
                    destination = null
                )
            }
            
            is Action.Profile -> {
                // A successful load clears both the loading flag and any earlier error.
                state.copy(
                    clientData = action.clientData,
                    loading = false,
                    error = null,
                    destination = null
                )
            }
            
            is Action.Error -> {
                // clientData is kept, so a failed reload leaves the last profile in place next to
                // the error.
                state.copy(
                    loading = false,
                    error = action.message,
                    destination = null
                )
            }
            
            // Both pipelines emit this first; it clears the previous error but keeps clientData.
            Action.ShowLoading -> {
                state.copy(
                    loading = true,
                    error = null,
                    destination = null
                )
            }
        }
    }

    /**
     * clientId is the only required field and is the id both pipelines pass to the use cases.
     */
    data class State(
        val clientId: String,
        val clientData: ClientProfileData? = null,
        val loading: Boolean = false,
        val error: FormatErrorText? = null,
        val deleted: Boolean = false,
        val destination: NavDestination? = null
    )

    /**
     * Sealed, so the when in reduce must cover all seven cases; the pipelines emit only
     * ShowLoading, Profile, Error and ClientDeleted.
     */
    sealed class Action {
        object LoadProfile : Action()
        data class Error(val message: FormatErrorText) : Action()
        object ShowLoading : Action()
        data class Profile(val clientData: ClientProfileData) : Action()
        object DeleteClient : Action()
        object ClientDeleted : Action()
        object AddClient : Action()
    }

    private class LoadProfileEpic(
        private val scheduler: Scheduler,
        private val store: ClientProfileStore
    ) : (Observable<Action>, () -> State) -> Observable<out Action> {

        /**
         * flatMap keeps every load running, so two LoadProfile actions start two requests whose
         * results may arrive in either order.
         */
        override fun invoke(actions: Observable<Action>, state: () -> State): Observable<out Action> {
            return actions.ofType(Action.LoadProfile::class.java).flatMap(LoadProfileFlatMap(state, scheduler, store))
        }
        
        private class LoadProfileFlatMap(
            private val state: () -> State,
            private val scheduler: Scheduler,
            private val store: ClientProfileStore
        ) : Function<Action.LoadProfile, Observable<out Action>> {
            override
            /**
             * State is read once when the action arrives, so the request and the error log both
             * use that clientId. onErrorReturn ends the inner stream with one Error instead of
             * sending the failure to the outer stream, which keeps later LoadProfile actions
             * working.
             */
            fun apply(action: Action.LoadProfile): Observable<out Action> {
                val currentState = state()
                return store.getClientDetailsUseCase.getClientDetails(currentState.clientId)
                    .withDefaultAnimationDelay()
                    .toObservable()
                    .map(ClientDataMapper(store))
                    .startWith(Action.ShowLoading)
                    .onErrorReturn(LoadErrorMapper(currentState))
                    .subscribeOn(scheduler)
            }
        }

        /**
         * Runs once per successful fetch: it maps the details, logs a client_opened event tagged
         * with whether the client is an app user, and then wraps the result.
         */
        private class ClientDataMapper(private val store: ClientProfileStore) : Function<ClientDetails, Action> {
            override fun apply(clientDetails: ClientDetails): Action {
                val clientData = store.clientProfileMapper.toClientProfile(clientDetails)
                store.tracker.logEventWithParams(
                    "client_opened",
                    "is_user" to clientData.isAppUser
                )
                return Action.Profile(clientData)
            }
        }

        private class LoadErrorMapper(private val state: State) : Function<Throwable, Action> {
            override fun apply(throwable: Throwable): Action {
                Logger.error(throwable, "Error loading client profile: ${state.clientId}")

                // Per-status overrides; only 404 is mapped, and it ignores the server's message in
                // favour of fixed resource text.
                val errorHandlers: Map<Int, (String) -> Action> = mapOf(
                    HttpURLConnection.HTTP_NOT_FOUND to { _: String ->
                        Action.Error(FormatErrorText.ofResource(R.string.client_profile_deleted_error))
                    }
                )
                // VersionNotSupportedError is tested before the ResponseError check, and any other
                // non-ResponseError gets generic text. For Api errors the table is checked first,
                // then codes above 500, then the server's errorMessage. For example, 404 gives the
                // deleted text, 502 gives generic text and 409 shows errorMessage.
                return when (throwable) {
                    is VersionNotSupportedError ->
                        Action.Error(FormatErrorText.ofResource(ErrorStrings.error_version_not_supported, false))
                    !is ResponseError -> Action.Error(FormatErrorText.generic())
                    is ResponseError.NetworkTimeout ->
                        Action.Error(FormatErrorText.ofResource(ErrorStrings.error_network_timeout, true))
                    is ResponseError.Api -> errorHandlers[throwable.code]?.invoke(throwable.errorMessage)
                        // server errors fall back to the generic message
                        ?: (if (throwable.code > 500) Action.Error(FormatErrorText.generic()) else null)
                        ?: Action.Error(FormatErrorText.ofMessage(throwable.errorMessage, false))
                    is ResponseError.NoCompany ->
                        Action.Error(FormatErrorText.ofResource(ErrorStrings.error_no_company, false))
                    is ResponseError.Network -> Action.Error(FormatErrorText.generic())
                    else -> Action.Error(FormatErrorText.generic())
                }
            }
        }
    }

    private class DeleteClientEpic(
        private val scheduler: Scheduler,
        private val store: ClientProfileStore
    ) : (Observable<Action>, () -> State) -> Observable<out Action> {

        override fun invoke(actions: Observable<Action>, state: () -> State): Observable<out Action> {
            // Same flatMap wiring as loading, so each DeleteClient action makes its own
            // deleteClient call.
            return actions.ofType(Action.DeleteClient::class.java).flatMap(DeleteClientFlatMap(state, scheduler, store))
        }
        
        private class DeleteClientFlatMap(
            private val state: () -> State,
            private val scheduler: Scheduler,
            private val store: ClientProfileStore
        ) : Function<Action.DeleteClient, Observable<out Action>> {
            override
            /**
             * andThen subscribes to the ClientDeleted observable only after deleteClient
             * completes, so a failure skips it and yields a single Error instead.
             */
            fun apply(action: Action.DeleteClient): Observable<out Action> {
                val currentState = state()
                return store.deleteClientUseCase.deleteClient(currentState.clientId)
                    .andThen(Observable.just<Action>(Action.ClientDeleted))
                    .startWith(Action.ShowLoading)
                    .onErrorReturn(DeleteErrorMapper(currentState))
                    .subscribeOn(scheduler)
            }
        }

        private class DeleteErrorMapper(private val state: State) : Function<Throwable, Action> {
            override fun apply(throwable: Throwable): Action {
                Logger.error(throwable, "Error deleting client profile: ${state.clientId}")

                // With no overrides, every Api code goes straight to the above-500 rule or to the
                // server message. A 404 on delete therefore shows errorMessage rather than the
                // deleted text used when loading.
                val errorHandlers: Map<Int, (String) -> Action> = emptyMap()
                return when (throwable) {
                    is VersionNotSupportedError ->
                        Action.Error(FormatErrorText.ofResource(ErrorStrings.error_version_not_supported, false))
                    !is ResponseError -> Action.Error(FormatErrorText.generic())
                    is ResponseError.NetworkTimeout ->
                        Action.Error(FormatErrorText.ofResource(ErrorStrings.error_network_timeout, true))
                    is ResponseError.Api -> errorHandlers[throwable.code]?.invoke(throwable.errorMessage)
                        // server errors fall back to the generic message
                        ?: (if (throwable.code > 500) Action.Error(FormatErrorText.generic()) else null)
                        ?: Action.Error(FormatErrorText.ofMessage(throwable.errorMessage, false))
                    is ResponseError.NoCompany ->
                        Action.Error(FormatErrorText.ofResource(ErrorStrings.error_no_company, false))
                    is ResponseError.Network -> Action.Error(FormatErrorText.generic())
                    else -> Action.Error(FormatErrorText.generic())
                }
            }
        }
    }
}

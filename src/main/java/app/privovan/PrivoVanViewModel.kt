/*
 * Runs a company picker as a Redux-style loop. A Refresh action refreshes the cache and emits
 * Loading, then either Companies or Error. A CompanySelected action switches company and emits
 * either CloseSelf or Error. Both epics run cache work on the io2 scheduler and turn failures into
 * Error actions through ErrorMapper, so a failed call does not end the action stream. The reducer
 * changes state only for Loading, Error, Companies and CloseSelf. Refresh and CompanySelected
 * leave state unchanged and are handled by the epics.
 */
package app.privovan

import app.base.ReduxViewModel
import company.selection.CompanyListCache
import app.company.UserCompanyInfo
import app.rx2.SchedulerProvider
import lv.chi.spendo.business.R.string as ErrorStrings
import app.util.FormatErrorText
import logging.Logger
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.ofType
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError

class PrivoVanViewModel(
    schedulers: SchedulerProvider,
    private val companyListCache: CompanyListCache
) : ReduxViewModel<PrivoVanViewModel.State, PrivoVanViewModel.Action>(schedulers) {

    /**
     * Used by both epics as the subscribeOn scheduler for cache calls.
     */
    private val scheduler = schedulers.io2()

    // region ViewModel init

    override fun defaultState() = State()

    /**
     * Each epic filters the shared action stream by type, so Refresh reaches only refreshEpic and
     * CompanySelected only switchEpic.
     */
    override fun getActionTransformers()
        = listOf(
            refreshEpic,
            switchEpic
        )

    // endregion

    // region Action/State definition

    sealed class Action {
        object Loading : Action()
        object Refresh : Action()
        data class Companies(val companies: List<UserCompanyInfo>) : Action()
        data class CompanySelected(val company: UserCompanyInfo) : Action()
        object CloseSelf : Action()
        data class Error(val message: FormatErrorText) : Action()
    }

    /**
     * Loading and Companies clear error. Error and Companies clear loading. CloseSelf changes
     * neither, and once closeSelf is true no action sets it back to false.
     */
    data class State(
        val loading: Boolean = false,
        val error: FormatErrorText? = null,
        val companies: List<UserCompanyInfo> = emptyList(),
        val closeSelf: Boolean = false
    )

    // endregion

    override fun reduce(state: State, action: Action) = when (action) {
        is Action.Loading -> state.copy(error = null, loading = true)
        is Action.Error -> state.copy(error = action.message, loading = false)
        is Action.Companies -> state.copy(companies = action.companies, error = null, loading = false)
        is Action.CloseSelf -> state.copy(closeSelf = true)
        else -> state
    }

    // region Epic functions + Mappers/handlers

    /**
     * Handle [Action.Refresh] actions. Refresh the company list cache.
     */
    private val refreshEpic: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, state ->
        actions.ofType<Action.Refresh>()
                .flatMap {
                    state()
                    // Loading is emitted before the refresh result, and onErrorReturn comes after
                    // it. A timeout therefore gives loading=true and then loading=false with the
                    // timeout message. Because this uses flatMap, a second Refresh arriving before
                    // the first finishes starts another refresh, and results arrive in the order
                    // they complete.
                    companyListCache
                        .refresh()
                        .map(CompaniesMapper)
                        .toObservable()
                        .startWith(Action.Loading)
                        .onErrorReturn(ErrorMapper)
                        .subscribeOn(scheduler)
                }
    }

    /**
     * Handle [Action.CompanySelected] action. Switch to the selected company, then close.
     */
    private val switchEpic: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, state ->
        actions.ofType<Action.CompanySelected>()
                .flatMap {
                    state()
                    // CloseSelf is emitted only after the switch completes without error, and errors
                    // become an Error action.
                    companyListCache
                        .switchCompany(it.company.id)
                        .andThen(Observable.just<Action>(Action.CloseSelf))
                        .onErrorReturn(ErrorMapper)
                        .subscribeOn(scheduler)
                }
    }

    /**
     * Wraps the list unchanged. An empty list leaves companies empty and loading false.
     */
    private object CompaniesMapper : Function<List<UserCompanyInfo>, Action> {
        override fun apply(s: List<UserCompanyInfo>) = Action.Companies(s)
    }

    private object ErrorMapper : Function<Throwable, Action> {
        override fun apply(e: Throwable): Action {
            // Failures from both epics are logged here before they are mapped.
            Logger.d(e, "Error while fetching companies list.")
            // This map is empty, so every Api error goes on to the code comparison below.
            val customHttpCodeHandlers = emptyMap<Int, (String?) -> Action>()
            // VersionNotSupportedError is checked first, then the listed ResponseError subtypes.
            // Any other throwable, including an unlisted ResponseError subtype, becomes
            // unknownError. Only NetworkTimeout passes true as the second argument.
            return when (e) {
                is VersionNotSupportedError -> Action.Error(FormatErrorText.fromResource(ErrorStrings.error_version_not_supported, false))
                is ResponseError -> when (e) {
                    is ResponseError.NoCompany -> Action.Error(FormatErrorText.fromResource(ErrorStrings.error_no_company, false))
                    is ResponseError.NetworkTimeout -> Action.Error(FormatErrorText.fromResource(ErrorStrings.error_network_timeout, true))
                    is ResponseError.Network -> Action.Error(FormatErrorText.unknownError())
                    is ResponseError.Api -> {
                        // Map from server code to UI Action.
                        val customHandler = customHttpCodeHandlers[e.code]
                        // Codes above 500 get the generic message. Any other code, including 500
                        // itself, shows the server's errorMessage. For example, 503 gives
                        // unknownError, while 404 gives its own message.
                        if (customHandler != null) customHandler(e.errorMessage)
                        // Else, map from error category to UI Action.
                        else if (e.code > 500) Action.Error(FormatErrorText.unknownError())
                        else Action.Error(FormatErrorText.fromMessage(e.errorMessage, false))
                    }
                    else -> Action.Error(FormatErrorText.unknownError())
                }
                else -> Action.Error(FormatErrorText.unknownError())
            }
        }
    }

    // endregion
}

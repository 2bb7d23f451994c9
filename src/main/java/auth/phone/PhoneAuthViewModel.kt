/*
 * Runs the phone-number sign-in screen as a Redux-style view model, where actions go through a
 * reducer that returns a new State. The first state comes synchronously from the country
 * repository. Load starts an asynchronous country detection that can replace the flag, prefix and
 * ISO code. SendCode joins the current prefix to the typed number and asks the use case for a
 * code, emitting Progress first and then either GoToCodeScreen or an Error built by errorMapper.
 * The two effects each filter the action stream for their own trigger and read the latest state
 * through a supplier.
 */
package auth.phone

import app.base.ReduxViewModel
import app.country.Country
import app.country.rx.RxCountryRepository
import app.option.Option
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.R.string as ErrorStrings
import usecases.RequestCodeUseCase

internal class PhoneAuthViewModel(
        schedulers: SchedulerProvider,
        private val countryDetector: RxCountryRepository,
        private val requestCodeUseCase: RequestCodeUseCase
) : ReduxViewModel<PhoneAuthViewModel.State, PhoneAuthViewModel.Action>(schedulers) {

    /**
     * Both effects do their work on the io2 scheduler and keep a reference to this view model to
     * reach the repository and the use case.
     */
    private val countryDetectEffect = CountryDetectEffect(schedulers.io2(), this)
    private val sendCodeEffect = SendCodeEffect(schedulers.io2(), this)

    /**
     * The country fields are always filled, while the rest start empty. A non-null numberUsed,
     * together with the optional tmpMsg code, carries the result of a successful code request.
     */
    internal data class State(
            val countryEmoji: String,
            val countryPrefix: String,
            val countryIso: String,
            val error: FormatErrorText? = null,
            val loading: Boolean = false,
            val numberUsed: String? = null,
            val tmpMsg: String? = null
    )

    /**
     * Load and SendCode only trigger effects and leave the state unchanged in the reducer. The
     * other actions are handled in the reducer.
     */
    internal sealed class Action {
        object DismissError : Action()
        object Progress : Action()
        object Load : Action()

        data class SetCountryCode(
                val emoji: String,
                val prefix: String,
                val iso: String
        ) : Action()

        data class SendCode(val phone: String) : Action()

        data class GoToCodeScreen(val numberUsed: String, val code: String?) : Action()
        data class Error(val error: FormatErrorText) : Action()
    }

    override fun onStart() {
        dispatch(Action.Load)
    }

    /**
     * The list holds the two effects, each of which turns matching actions into follow-up actions.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>>
        = listOf(
                countryDetectEffect, sendCodeEffect
        )

    /**
     * This is read synchronously, so the screen has a country before detection on Load finishes.
     */
    override fun defaultState(): State {
        val country = countryDetector.country()
        val prefix = country.phoneCode
        val iso = country.isoCode
        val emoji = country.flag
        return PhoneAuthViewModel.State(emoji, prefix, iso)
    }

    override fun reducer(
            state: State,
            action: Action
    ): State {
        return when (action) {
            // Besides the error, this also clears the code-request result, so a handled navigation
            // is reset together with any error.
            Action.DismissError -> state.copy(error = null, loading = false, numberUsed = null, tmpMsg = null)
            Action.Progress -> state.copy(error = null, loading = true)
            is Action.Error -> state.copy(error = action.error, loading = false)
            is Action.SetCountryCode -> state.copy(countryEmoji = action.emoji, countryPrefix = action.prefix, countryIso = action.iso, error = null, loading = false)
            is Action.GoToCodeScreen -> state.copy(numberUsed = action.numberUsed, tmpMsg = action.code)
            else -> state
        }
    }

    /**
     * switchMap drops an unfinished detection when a newer Load arrives.
     */
    private class CountryDetectEffect(
            private val scheduler: Scheduler,
            private val viewModel: PhoneAuthViewModel
    ) : (Observable<Action>, () -> State) -> Observable<out Action> {
        override fun invoke(
                actions: Observable<Action>,
                state: () -> State
        ): Observable<out Action> {
            return actions
                    .ofType(Action.Load::class.java)
                    .switchMap { _ ->
                        val currentState = state()
                        currentState.let {
                            // The detected Country is turned into SetCountryCode by countryMapper,
                            // and subscribeOn moves the lookup onto the io scheduler.
                            viewModel.countryDetector.detectCountry()
                                    .toObservable()
                                    .map(countryMapper)
                                    .subscribeOn(scheduler)
                        }
                    }
        }
    }

    /**
     * switchMap abandons a pending request when a newer SendCode arrives.
     */
    private class SendCodeEffect(
            private val scheduler: Scheduler,
            private val viewModel: PhoneAuthViewModel
    ) : (Observable<Action>, () -> State) -> Observable<out Action> {
        override fun invoke(
                actions: Observable<Action>,
                state: () -> State
        ): Observable<out Action> {
            return actions
                    .ofType(Action.SendCode::class.java)
                    .switchMap { action: Action.SendCode ->
                        val currentState= state()
                        currentState.let {
                            // The prefix is read from the state at send time and glued to the
                            // typed digits without a separator, e.g. prefix "371" and phone
                            // "20000000" give "+37120000000".
                            val number = "+${it.countryPrefix}${action.phone}"
                            // startWith makes Progress come out before the request, so loading is
                            // set first. onErrorReturn turns a failure into an Error action inside
                            // the inner stream, so the outer action stream keeps running after a
                            // failed request.
                            viewModel.requestCodeUseCase(number)
                                    .toObservable()
                                    .map(codeRequestMapper(number))
                                    .onErrorReturn(errorMapper)
                                    .startWith(Action.Progress)
                                    .subscribeOn(scheduler)
                        }
                    }
        }
    }

    /**
     * Copies the flag, phone code and ISO code into the action in the order its constructor
     * expects.
     */
    private object countryMapper : Function<Country, Action.SetCountryCode> {
        override fun apply(country: Country): Action.SetCountryCode {
            return Action.SetCountryCode(country.flag, country.phoneCode, country.isoCode)
        }
    }

    /**
     * Keeps the number that was sent. An empty Option becomes a null code, so GoToCodeScreen is
     * still emitted, just without a tmpMsg.
     */
    private class codeRequestMapper(private val numberUsed: String) : Function<Option<String>, Action> {
        override fun apply(tmpCode: Option<String>): Action {
            val code = tmpCode.getOrNull()
            return Action.GoToCodeScreen(numberUsed, code)
        }
    }

    /**
     * Every error is logged, and then the first matching branch picks the text. The order matters:
     * VersionNotSupportedError is tested before the ResponseError check, and anything that is not
     * a ResponseError gets the generic text.
     */
    private object errorMapper : Function<Throwable, Action> {
        override fun apply(error: Throwable): Action {
            Logger.error(error, "Error while sending code.")
            // No code-specific API error handlers are registered here
            return emptyMap<Int, (String) -> Action>()
                    .let { handlers ->
                        when {
                            error is VersionNotSupportedError -> {
                                Action.Error(FormatErrorText.fromStringRes(ErrorStrings.error_version_not_supported, false))
                            }

                            error !is ResponseError -> {
                                Action.Error(FormatErrorText.generic())
                            }

                            error is ResponseError.NetworkTimeout -> {
                                Action.Error(FormatErrorText.fromStringRes(ErrorStrings.error_network_timeout, true))
                            }

                            // Because the handler map is empty, the lookup is always null and the
                            // code check decides. For example, code 503 gives the generic text,
                            // while 500 or 404 shows errorMessage.
                            error is ResponseError.Api -> {
                                // Codes above 500 get the generic text, others show the server message
                                handlers[error.code]?.invoke(error.errorMessage)
                                        ?: run {
                                            (if (error.code > 500) Action.Error(FormatErrorText.generic()) else null)
                                                    ?: Action.Error(FormatErrorText.fromMessage(error.errorMessage, false))
                                        }
                            }

                            error is ResponseError.NoCompany -> {
                                Action.Error(FormatErrorText.fromStringRes(ErrorStrings.error_no_company, false))
                            }

                            // Network, and any other ResponseError subtype that reaches the else
                            // branch, gets the generic text.
                            error is ResponseError.Network -> {
                                Action.Error(FormatErrorText.generic())
                            }
                            else -> Action.Error(FormatErrorText.generic())
                        }
                    }
        }
    }
}

/*
 * Runs a phone-login screen as a Redux-style store in which the UI dispatches RequestCode or
 * VerifyCode and two epics turn each into a use case call on the io2 scheduler. Each epic emits a
 * result action, and reduce folds that action into a fresh State copy. Each epic reads the phone
 * number from the current state at the moment its action arrives. Failures inside a call become
 * Error actions through ErrorMapper, so an error ends only that inner call and not the epic's
 * stream.
 */
package login

import app.base.ReduxViewModel
import app.option.Option
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import lv.chi.spendo.business.R.string as ErrorStrings
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import usecases.LoginUseCase
import usecases.RequestCodeUseCase
import usecases.VerifyCodeUseCase
import lv.chi.spendo.business.R.string as CodeStrings

internal class LoginStore(
    schedulers: SchedulerProvider,
    private val requestCodeUseCase: RequestCodeUseCase,
    private val verifyCodeUseCase: VerifyCodeUseCase,
    private val loginUseCase: LoginUseCase
) : ReduxViewModel<LoginStore.State, LoginStore.Action>(schedulers) {

    /**
     * alreadyRegistered stays null until a verification decides it, and code is set only by
     * ProceedLoggedIn or GoToRegistration.
     */
    data class State(
        val phoneCode: String,
        val phoneNumber: String,
        val loading: Boolean = false,
        val error: FormatErrorText? = null,
        val alreadyRegistered: Boolean? = null,
        val code: String? = null,
        val tmpCode: String? = null
    )

    /**
     * VerifyCode and RequestCode are inputs that only the epics act on, while Idle, Error,
     * ProceedLoggedIn and GoToRegistration are the outputs the reducer applies.
     */
    sealed class Action {
        data class Idle(val tmpCode: String? = null) : Action()
        data class Error(val message: FormatErrorText) : Action()
        data class VerifyCode(val code: String) : Action()
        object RequestCode : Action()
        data class ProceedLoggedIn(val code: String) : Action()
        data class GoToRegistration(val code: String) : Action()
    }

    // The scheduler is resolved once, when the store is created.
    private val verifyCodeEpic = schedulers.io2().let { scheduler ->
        { actions: Observable<Action>, state: () -> State ->
            actions
                .ofType(Action.VerifyCode::class.java)
                .flatMap { action ->
                    val phoneNumber = state().phoneNumber
                    // Because flatMap does not cancel earlier calls, two quick VerifyCode actions
                    // both run and emit their results in the order they complete.
                    verifyCodeUseCase(phoneNumber, action.code)
                        .flatMap { result ->
                            if (result == VerifyCodeUseCase.Result.Registered) {
                                // Login must complete before ProceedLoggedIn is emitted; if the
                                // login call fails, the error is mapped to an Error action by
                                // onErrorReturn below.
                                loginUseCase(phoneNumber, action.code).andThen(Single.just(result))
                            } else {
                                // Results other than Registered skip the login call and go
                                // straight to mapping.
                                Single.just(result)
                            }
                        }
                        .toObservable()
                        .map { result: VerifyCodeUseCase.Result ->
                            when (result) {
                                // For example, Registered with code "1234" becomes
                                // ProceedLoggedIn("1234") once login has completed.
                                VerifyCodeUseCase.Result.Registered -> Action.ProceedLoggedIn(action.code)
                                VerifyCodeUseCase.Result.MustRegister -> Action.GoToRegistration(action.code)
                                VerifyCodeUseCase.Result.CanRetry -> Action.Error(
                                    FormatErrorText.ofResource(CodeStrings.can_retry)
                                )
                                VerifyCodeUseCase.Result.CannotRetry -> Action.Error(
                                    FormatErrorText.ofResource(CodeStrings.cannot_retry))
                                // This NetworkError is a result value rather than a thrown error,
                                // so it bypasses ErrorMapper and always shows the generic message.
                                VerifyCodeUseCase.Result.NetworkError ->
                                    Action.Error(FormatErrorText.unknownError())
                            }
                        }
                        .onErrorReturn(ErrorMapper)
                        .subscribeOn(scheduler)
                }
        }
    }

    // The scheduler is resolved once, when the store is created.
    private val requestCodeEpic = schedulers.io2().let { scheduler ->
        { actions: Observable<Action>, state: () -> State ->
            actions
                .ofType(Action.RequestCode::class.java)
                .flatMap {
                    // The number is read when the action arrives, so editing the state afterwards
                    // does not change a request that is already running.
                    val phone = state().phoneNumber
                    requestCodeUseCase(phone)
                        .toObservable()
                        .map(IdleMapper)
                        .onErrorReturn(ErrorMapper)
                        .subscribeOn(scheduler)
                }
        }
    }

    /**
     * Both epics receive the same action stream, and the order of this list does not affect which
     * actions they pick.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>> {
        return listOf(verifyCodeEpic, requestCodeEpic)
    }

    /**
     * The input actions VerifyCode and RequestCode fall through to else and leave the state
     * unchanged. Idle and Error both clear loading, and every result except Idle resets tmpCode to
     * null.
     */
    override fun reduce(state: State, action: Action): State {
        return when (action) {
            is Action.Idle -> state.copy(
                loading = false,
                error = null,
                tmpCode = action.tmpCode
            )
            is Action.Error -> state.copy(loading = false, error = action.message, tmpCode = null)
            is Action.ProceedLoggedIn -> state.copy(
                loading = false,
                error = null,
                alreadyRegistered = true,
                code = action.code,
                tmpCode = null
            )
            is Action.GoToRegistration -> state.copy(
                loading = false,
                error = null,
                alreadyRegistered = false,
                code = action.code,
                tmpCode = null
            )
            else -> state
        }
    }

    /**
     * Turns a code-request result into Idle, using Option's first component, a nullable String, as
     * the new tmpCode.
     */
    private object IdleMapper : Function<Option<String>, Action> {
        override fun apply(t: Option<String>): Action {
            val (tmpCode) = t
            return Action.Idle(tmpCode)
        }
    }

    /**
     * Checks run from most to least specific: a version error blocks retrying, a timeout allows
     * it, and any throwable that is not a ResponseError gets the generic message.
     */
    private object ErrorMapper : Function<Throwable, Action> {
        override fun apply(t: Throwable): Action = when (t) {
            is VersionNotSupportedError -> Action.Error(
                FormatErrorText.ofResource(ErrorStrings.error_version_not_supported, canRetry = false))
            is ResponseError -> {
                // While this map is empty, no per-code handler matches, so every Api error falls
                // through to the status check.
                val errorHandlers = emptyMap<Int, (String) -> Action>()
                // Worked cases: Api code 503 gives unknownError, 404 shows the server's
                // errorMessage with retry off, and 500 also shows the server text because the
                // check is strictly greater than 500.
                when (t) {
                    is ResponseError.NetworkTimeout -> Action.Error(
                        FormatErrorText.ofResource(ErrorStrings.error_network_timeout, canRetry = true))
                    // Server-side failures (code above 500) get the generic message instead of the server text.
                    is ResponseError.Api -> errorHandlers[t.code]
                        ?.invoke(t.errorMessage)
                        ?: (if (t.code > 500) Action.Error(FormatErrorText.unknownError()) else null)
                        ?: Action.Error(FormatErrorText.ofText(t.errorMessage, false))
                    is ResponseError.NoCompany ->
                        Action.Error(FormatErrorText.ofResource(ErrorStrings.error_no_company, canRetry = false))
                    is ResponseError.Network -> Action.Error(FormatErrorText.unknownError())
                    else -> Action.Error(FormatErrorText.unknownError())
                }
            }
            else -> Action.Error(FormatErrorText.unknownError())
        }
    }
}

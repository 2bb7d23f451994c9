/*
 * Decides at start whether the user goes to login or straight to main, as a redux-style store.
 * Actions pass through two effect streams that emit follow-up actions, and the reducer folds each
 * action into a two-flag state. onStart dispatches Start. The proceed effect then asks the login
 * use case and maps the answer to ProceedToMain or ProceedToLogin. A later LoginSucceeded is
 * turned into ProceedToMain.
 */
package auth.login

import app.base.ReduxViewModel
import app.rx2.SchedulerProvider
import usecases.IsLoggedInUseCase
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

class LoginStore(
    schedulers: SchedulerProvider,
    private val isLoggedInUseCase: IsLoggedInUseCase
) : ReduxViewModel<LoginStore.State, LoginStore.Action>(schedulers) {

    sealed class Action {
        object Start : Action()
        object ProceedToLogin : Action()
        object LoginSucceeded : Action()
        object ProceedToMain : Action()
    }

    data class State(val proceed: Boolean = false, val loggedIn: Boolean = false)

    override fun defaultState(): State
        = State()

    private val proceedScheduler = schedulers.io()
    private val mainScheduler = schedulers.io()

    private val proceedEffect: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, _ ->
        actions.ofType<Action.Start>()
            .flatMap {
                // A failing check is treated as not logged in, so an error yields ProceedToLogin
                // instead of ending the effect stream.
                isLoggedInUseCase()
                    .onErrorReturnItem(false)
                    .toObservable()
                    .map { if (it) Action.ProceedToMain else Action.ProceedToLogin }
                    .subscribeOn(proceedScheduler)
            }
    }

    private val mainEffect: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, _ ->
        actions.ofType<Action.LoginSucceeded>()
            .flatMap { Observable.just(Action.ProceedToMain).subscribeOn(mainScheduler) }
    }

    override fun onStart() {
        dispatch(Action.Start)
    }

    override fun getActionTransformers() = listOf(proceedEffect, mainEffect)

    /**
     * LoginSucceeded sets loggedIn but keeps proceed false, and the ProceedToMain its effect emits
     * then sets proceed true.
     */
    override fun reducer(state: State, action: Action) = when (action) {
        is Action.ProceedToLogin -> state.copy(loggedIn = false, proceed = true)
        is Action.LoginSucceeded -> state.copy(loggedIn = true, proceed = false)
        is Action.ProceedToMain -> state.copy(loggedIn = true, proceed = true)
        else -> state  // `Start` does not change the state.
    }
}

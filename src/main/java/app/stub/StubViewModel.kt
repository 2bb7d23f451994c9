/*
 * Redux-style model: Retry is reduced to show the text, and a transformer maps it to Redirect,
 * which clears the text and sets redirect for the screen to act on.
 */
package app.stub

import app.base.ReduxViewModel
import app.rx2.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * The screen shown to a user with no company. Retry goes back through the splash screen, which
 * routes again from the user's current companies.
 */
class StubViewModel(schedulers: SchedulerProvider) : ReduxViewModel<StubViewModel.State, StubViewModel.Action>(schedulers) {

    sealed class Action {
        object Retry : Action()
        object Redirect : Action()
    }

    data class State(val text: Boolean = false, val redirect: Boolean = false)

    override fun defaultState() = State()

    /**
     * Each Retry yields exactly one Redirect, so both reach reduce, Retry first.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>> = listOf(
        { actions, _ -> actions.ofType<Action.Retry>().map { Action.Redirect } }
    )

    override fun reduce(state: State, action: Action): State = when (action) {
        Action.Retry -> state.copy(text = true)
        Action.Redirect -> state.copy(text = false, redirect = true)
    }
}

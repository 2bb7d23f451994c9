/*
 * A view model that refreshes the Intercom token registration when it starts. onStart dispatches
 * Load, and the epic calls refreshInstance, subscribed on the scheduler from schedulers.io2(),
 * then emits Idle.
 */
package app.navigation

import app.base.ReduxViewModel
import app.intercom.IntercomTokenRegistrar
import app.rx2.SchedulerProvider
import io.reactivex.Observable

class ProgressStore(schedulers: SchedulerProvider, private val intercomTokenRegistrar: IntercomTokenRegistrar) :
    ReduxViewModel<ProgressStore.State, ProgressStore.Action>(schedulers) {

    private val scheduler = schedulers.io2()

    private val epic: (Observable<Action>, () -> State) -> Observable<out Action> =
        { actions, state ->
            actions.ofType(Action.Load::class.java)
                .switchMap {
                    val st = state.invoke()
                    intercomTokenRegistrar.refreshInstance(1190011, true)
                        .andThen(
                            Observable.just(Action.Idle)
                        ).subscribeOn(scheduler)
                }
        }

    override fun onStart() {
        dispatch(Action.Load)
    }

    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>> = listOf(epic)

    override fun defaultState(): State {
        return State()
    }

    /**
     * Every action returns the state unchanged, so progress stays at its default of false.
     */
    override fun reducer(state: State, action: Action): State = state


    data class State(
        val progress: Boolean = false
    )

    sealed class Action {
        object Load : Action()
        object Idle : Action()
    }
}

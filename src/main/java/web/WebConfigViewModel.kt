/*
 * Loads the web configuration for a starting route in a Redux-style view model. Starting
 * dispatches Idle. The epic turns each Idle into a fetch for the current state's route, emitting
 * ConfigLoaded on success or Reset on failure, and the reducer folds that action into State.
 */
package web

import app.base.ReduxViewModel
import app.rx2.SchedulerProvider
import config.WebConfig
import io.reactivex.Observable
import io.reactivex.functions.Function
import app.account.SessionRepository

class WebConfigViewModel(
  schedulers: SchedulerProvider,
  private val getWebConfigUseCase: SessionRepository
) : ReduxViewModel<WebConfigViewModel.State, WebConfigViewModel.Action>(schedulers) {
  sealed class Action {
    object Idle : Action()

    object Reset : Action()

    object Loaded : Action()

    data class ConfigLoaded(val config: WebConfig) : Action()
  }

  data class State(
    val startingRoute: String,
    val webConfig: WebConfig? = null,
    val configLoaded: Boolean = false
  )

  /**
   * The scheduler the fetch is subscribed on, taken once from the provider at construction.
   */
  private val scheduler = schedulers.io2()

  // Each Idle action loads the web config for the starting route, failures map to Reset
  private val epic : (Observable<Action>, () -> State) -> Observable<out Action> = {
      actions: Observable<Action>, state: () -> State ->
    actions.ofType(Action.Idle::class.java).switchMap { _: Action ->
      getWebConfigUseCase(state().startingRoute).toObservable().map(ConfigToActionMapper).onErrorReturn(ErrorToActionMapper).subscribeOn(
          scheduler)

    }
  }

  /**
   * Dispatching Idle is what triggers the load, so each start repeats it. switchMap in the epic
   * drops any fetch still running when a newer Idle arrives.
   */
  override fun onStart() {
    dispatch(Action.Idle)
  }

  override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>> {
    return listOf(epic)
  }

  /**
   * Reset returns an equal copy, so a failed load leaves webConfig as it was. Idle needs no state
   * change and falls through to return the state unchanged.
   */
  override fun reducer(state: State, action: Action): State {
    if (action is Action.Reset) {
      return state.copy()
    } else if (action is Action.ConfigLoaded) {
      return state.copy(webConfig = action.config)
    } else if (action is Action.Loaded) {
      return state.copy(configLoaded = true)
    }
    return state
  }

  private object ErrorToActionMapper : Function<Throwable, Action> {
    override fun apply(throwable: Throwable): Action {
      return Action.Reset
    }
  }

  private object ConfigToActionMapper : Function<WebConfig, Action> {
    override fun apply(config: WebConfig): Action {
      return Action.ConfigLoaded(config)
    }
  }
}

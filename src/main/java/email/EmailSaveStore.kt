/*
 * Tracks the state of an email save screen. A SaveEmail action goes to the SaveEmailEffects
 * transformer, which calls EmailUpdater and emits Progress, then Saved or Error. reduce folds
 * those emitted actions into State.
 */
package email

import app.base.ReduxViewModel
import io.reactivex.Observable
import app.profile.EmailUpdater
import app.rx2.SchedulerProvider
import app.util.FormatErrorText

class EmailSaveStore(
    schedulers: SchedulerProvider,
    internal val saveUserEmailUseCase : EmailUpdater
) : ReduxViewModel<EmailSaveStore.State, EmailSaveStore.Action>(schedulers) {

    sealed class Action {
        data class SaveEmail(val email: String) : Action()

        object Progress : Action()
        data class Error(val message: FormatErrorText) : Action()

        object Saved : Action()
        object Proceed : Action()
    }

    data class State(
            val loading: Boolean = false,
            val error: FormatErrorText? = null,
            val saved: Boolean = false,
            val canProceed: Boolean = false
    )

    override fun defaultState(): State
        = State()

    /**
     * Gets the io2 scheduler and this store, because the effects reach saveUserEmailUseCase
     * through the store.
     */
    private val effects = SaveEmailEffects(schedulers.io2(), this)
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>>
        = listOf(effects)

    /**
     * SaveEmail falls to else and leaves state unchanged, so it shows only through the actions the
     * effects emit. Saved and Proceed both clear loading and error and set canProceed, but only
     * Saved sets saved.
     */
    override fun reduce(state: State, action: Action): State {
        return when (action) {
            is Action.Progress -> state.copy(loading = true, error = null)
            is Action.Error -> state.copy(loading = false, error = action.message)
            is Action.Proceed -> state.copy(loading = false, error = null, saved = false, canProceed = true)
            is Action.Saved -> state.copy(loading = false, error = null, saved = true, canProceed = true)
            else -> state
        }
    }

}

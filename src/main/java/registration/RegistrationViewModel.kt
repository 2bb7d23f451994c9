/*
 * Runs the registration screen as a Redux-style view model. Each Register action calls the
 * registration use case with the phone data held in state and the submitted names. The Progress,
 * Success or Error actions that come back pass through reducer to build the next state. The call
 * runs on the io scheduler. ErrorMapper turns failures into actions, so the action stream keeps
 * running.
 */
package registration

import app.base.ReduxViewModel
import app.domain.RegistrationUseCase
import registration.RegistrationViewModel.Action
import registration.RegistrationViewModel.State
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

class RegistrationViewModel(schedulers: SchedulerProvider,
                            private val registrationUseCase: RegistrationUseCase) :
        ReduxViewModel<State, Action>(schedulers) {

    private val effects: (Observable<Action>, () -> State) -> Observable<out Action>

    init {
        val scheduler = schedulers.io
        effects = { actions, state ->
            actions.ofType<Action.Register>()
                    .flatMap {
                        // State is read when each Register arrives, so it uses the phone fields
                        // current at that moment.
                        with(state()) {
                            registrationUseCase(phoneCode, phoneNumber, code, it.firstName, it.lastName)
                                    .andThen(Observable.just<Action>(Action.Success))
                                    .onErrorReturn(ErrorMapper)
                                    .startWith(Action.Progress)
                                    .subscribeOn(scheduler)
                        }
                    }
        }
    }

    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>> {
        return listOf(effects)
    }

    override fun reducer(state: State, action: Action): State {
        return when (action) {
            is Action.Progress -> state.copy(loading = true, error = null)
            is Action.Error -> state.copy(loading = false, error = action.message)
            is Action.Success -> state.copy(loading = false, canProceed = true, error = null)
            else -> state
        }
    }

    data class State(val phoneCode: String,
                     val phoneNumber: String,
                     val code: String,
                     val loading: Boolean = false,
                     val error: FormatErrorText? = null,
                     val canProceed: Boolean = false)

    sealed class Action {
        data class Register(val firstName: String, val lastName: String) : Action()

        object Progress : Action()

        data class Error(val message: FormatErrorText) : Action()

        object Success : Action()
    }
}

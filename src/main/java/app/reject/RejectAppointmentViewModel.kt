/*
 * Drives the reject appointment screen as a reducer over State with one effect that performs the
 * cancellation. A Reject action cancels either a slot or a reservation depending on State.isSlot,
 * emitting Progress first and then Rejected or a mapped Error, and reduce folds these into the
 * loading, error and rejected flags.
 */
package app.reject

import app.base.ReduxViewModel
import app.reservation2.ReservationCommentSender
import app.rx2.SchedulerProvider
import app.slot2.CancelSlotUseCase
import app.util.FormatErrorText
import io.reactivex.Observable

class RejectAppointmentViewModel(
  schedulers: SchedulerProvider,
  private val cancelReservationUseCase: ReservationCommentSender,
  private val cancelSlotUseCase: CancelSlotUseCase
) : ReduxViewModel<RejectAppointmentViewModel.State, RejectAppointmentViewModel.Action>(schedulers) {
  /**
   * Progress clears any earlier error; Reject leaves state unchanged because its work happens in
   * the effect.
   */
  override fun reduce(state: State, action: Action): State =
      when (action) {
        is Action.Progress -> state.copy(loading = true, error = null)
        is Action.Error -> state.copy(loading = false, error = action.message)
        is Action.Rejected -> state.copy(loading = false, error = null, rejected = true)
        is Action.Reject -> state
      }

  override fun getActionTransformers() = listOf(effects)

  private val effects: (Observable<Action>, () -> State) -> Observable<out Action>

  init {
    // The io scheduler is taken once, when the view model is built.
    val scheduler = schedulers.io2()
    // switchMap disposes an in-flight cancellation when a new Reject arrives; state() is read at
    // that moment, so the current id and flags are used.
    effects = { actions, state ->
      actions.ofType(Action.Reject::class.java)
          .switchMap { action ->
            cancelAppointment(action.comment, state())
                .andThen(Observable.just<Action>(Action.Rejected))
                .onErrorReturn(ErrorToActionMapper)
                .startWith(Action.Progress)
                .subscribeOn(scheduler)
          }
    }
  }

  private fun cancelAppointment(comment: String, state: State) =
      if (state.isSlot) {
        // cancelFuture is passed only for slots; the reservation path never receives it.
        cancelSlotUseCase.cancelSlot(state.id, comment, state.cancelFuture)
      } else {
        cancelReservationUseCase.cancelReservation(state.id, comment)
      }

  sealed class Action {
    object Progress : Action()
    data class Error(val message: FormatErrorText) : Action()
    object Rejected : Action()
    data class Reject(val comment: String) : Action()
  }

  data class State(
      val id: String,
      val isSlot: Boolean,
      val cancelFuture: Boolean,
      val rejected: Boolean = false,
      val error : FormatErrorText? = null,
      val loading: Boolean = false
  )
}

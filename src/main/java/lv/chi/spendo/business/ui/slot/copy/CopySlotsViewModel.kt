/*
 * Redux-style view model for copying slots from one date to another, optionally into a chosen
 * calendar. Each action passes through reduce to produce a new State. CopyRequested is also picked
 * up by the effects transformer, which reads the current State, calls SlotCopier and emits
 * Loading, then either Back on success or an Error built by ErrorMapper. saveEnabled is recomputed
 * after Idle and after a date or calendar is chosen.
 */
package lv.chi.spendo.business.ui.slot.copy

import app.base.ReduxViewModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.ofType
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import org.threeten.bp.LocalDate
import lv.chi.spendo.business.R.string as ErrorStrings
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import timber.log.Timber
import app.slot2.SlotCopier

class CopySlotsViewModel(
  schedulers: SchedulerProvider,
  private val copySlotsUseCase: SlotCopier
) : ReduxViewModel<CopySlotsViewModel.State, CopySlotsViewModel.Action>(
  schedulers
) {
  private val scheduler = schedulers.io2()

  // Copies the slots once a target date is chosen, otherwise falls back to idle
  private val effects: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, state ->
    actions.ofType<Action.CopyRequested>().flatMap {
      // The state is read at the moment each request arrives, so the copy uses the dates and
      // calendar selected at that point.
      val currentState = state()
      (if (currentState.toDate == null) {
        Observable.just(Action.Idle)
      } else {
        // Loading is emitted first, and Back only after the copy completes. A failure becomes a
        // single Error, so the outer action stream keeps running.
        copySlotsUseCase.copySlot(
          fromDate = currentState.fromDate,
          toDate = currentState.toDate,
          calendarId = currentState.calendar?.id
        ).andThen(Observable.just<Action>(Action.Back))
          .startWith(Action.Loading)
          .onErrorReturn(ErrorMapper)
      })
        .subscribeOn(scheduler)
    }
  }

  override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>>
    = listOf(effects)

  /**
   * Example: fromDate and toDate both on the same day gives false. A later toDate while not
   * loading gives true.
   */
  private fun State.withSaveEnabled(): State =
    copy(saveEnabled = !loading && toDate != null && toDate != fromDate)

  /**
   * Loading and Error leave saveEnabled as it was. CopyRequested changes nothing here because its
   * work happens in effects.
   */
  override fun reduce(state: State, action: Action): State = when (action) {
    is Action.Idle -> state.copy(loading = false, destination = null, error = null)
      .withSaveEnabled()
    is Action.Loading -> state.copy(loading = true, destination = null, error = null)
    is Action.Error -> state.copy(loading = false, destination = null, error = action.message)
    is Action.OpenDatePicker -> state.copy(destination = Destination.Date)
    is Action.OnDateSelected -> state.copy(toDate = action.toDate, destination = null)
      .withSaveEnabled()
    is Action.OpenCalendar -> state.copy(destination = Destination.Calendar)
    is Action.OnCalendarSelected -> state.copy(calendar = action.calendar, destination = null)
      .withSaveEnabled()
    is Action.Back -> state.copy(destination = Destination.Back)
    is Action.CopyRequested -> state
  }


  internal object ErrorMapper : Function<Throwable, CopySlotsViewModel.Action> {
    override fun apply(t: Throwable): CopySlotsViewModel.Action {
      Timber.d(t, "Error while copying slots")
      // With this map empty, every Api error goes to the code check. Code 500 keeps the server
      // message, while 503 gets the unknown text.
      val apiErrorHandlers = emptyMap<Int, (String?) -> Action?>()
      return when (t) {
        is VersionNotSupportedError -> Action.Error(
          FormatErrorText.fromResource(ErrorStrings.error_version_not_supported, false)
        )
        // Any throwable that is neither a version error nor a ResponseError gets the unknown text.
        !is ResponseError -> Action.Error(FormatErrorText.unknown())
        else -> when (t) {
          is ResponseError.NetworkTimeout -> Action.Error(
            FormatErrorText.fromResource(ErrorStrings.error_network_timeout, true)
          )
          is ResponseError.Api -> {
            // Server-side failures above 500 get a generic text instead of the API message
            val apiError = apiErrorHandlers[t.code]?.invoke(t.errorMessage)
              ?: t.code.takeIf { it > 500 }?.let { Action.Error(FormatErrorText.unknown()) }
                ?: Action.Error(FormatErrorText.fromMessage(t.errorMessage, false))
            apiError
          }
          is ResponseError.NoCompany -> Action.Error(
            FormatErrorText.fromResource(ErrorStrings.error_no_company, false)
          )
          is ResponseError.Network -> Action.Error(FormatErrorText.unknown())
          else -> Action.Error(FormatErrorText.unknown())
        }
      }
    }
  }

  sealed class Action {
    object Idle : Action()
    object Loading : Action()
    data class Error(val message: FormatErrorText) : Action()
    object OpenDatePicker : Action()
    data class OnDateSelected(val toDate: LocalDate) : Action()
    object OpenCalendar : Action()
    data class OnCalendarSelected(val calendar: CalendarListItem) : Action()
    object CopyRequested : Action()
    object Back : Action()
  }

  /**
   * Only fromDate is required. Destination acts as a one-shot navigation signal that Idle,
   * Loading, Error and the selection actions reset to null.
   */
  data class State(
    val fromDate: LocalDate,
    val toDate: LocalDate? = null,
    val calendar: CalendarListItem? = null,
    val destination: Destination? = null,
    val loading: Boolean = false,
    val saveEnabled: Boolean = false,
    val error: FormatErrorText? = null
  )

  enum class Destination {
    Date, Calendar, Back
  }
}

/*
 * Drives a screen that fetches a link for a redirect URL, shows it, and then confirms a returned
 * code and state before closing itself. Load and Confirm actions pass through two epics that call
 * the injected use cases on the io scheduler and turn each result or failure into follow-up
 * actions, which reduce folds into an immutable State. Each effect stream first emits Dismiss, so
 * loading turns on and any previous link or error is cleared before the call finishes. Failures
 * never reach the view as exceptions, because the two error mappers turn them into an Error
 * action.
 */
package stripe.link

import app.base.ReduxViewModel
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import lv.chi.spendo.business.R.string as ErrorStrings
import io.reactivex.functions.Function
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import app.repository.ConfirmStripeUseCase
import app.repository.DetailRepository
import stripe.link.StripeLinkViewModel.Action
import stripe.link.StripeLinkViewModel.State
import timber.log.Timber

class StripeLinkViewModel(
    schedulers: SchedulerProvider,
    private val getStripeLinkStripeUseCase: DetailRepository,
    private val confirmStripeUseCase: ConfirmStripeUseCase,
) : ReduxViewModel<State, Action>(schedulers) {
  /**
   * Both epics get the action stream and a state supplier from the base class. Because they use
   * flatMap, overlapping Load or Confirm actions each run their own call, and none cancels
   * another.
   */
  override fun getActionTransformers() = listOf(loadEpic, confirmEpic)

  private val loadEpic: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, state ->
    actions.ofType(Action.Load::class.java)
        .flatMap(LoadEffectMapper(state, schedulers.io, this))
  }

  private val confirmEpic: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, state ->
    actions.ofType(Action.Confirm::class.java)
        .flatMap(ConfirmEffectMapper(state, schedulers.io, this))
  }

  override fun defaultState() = State()

  /**
   * Load and Confirm fall to the else branch and leave state unchanged, so only their follow-up
   * actions alter it. Dismiss is the one case that sets loading to true. A Load therefore yields
   * loading true, then either OpenLink (loading false, link set) or Error (loading false, link
   * null).
   */
  override fun reduce(
      state: State,
      action: Action
  ): State = when (action) {
    is Action.Error -> state.copy(loading = false, link = null, error = action.message)
    is Action.Dismiss -> state.copy(loading = true, link = null, error = null)
    is Action.WebLoading -> state.copy(webLoading = action.loading, link = null, error = null)
    is Action.OpenLink -> state.copy(loading = false, link = action.destination, error = null)
    is Action.Close -> state.copy(closeSelf = true)
    else -> state
  }

  /**
   * link is non-null only after OpenLink. Error, Dismiss and WebLoading reset it to null, and
   * Close keeps whatever value it had.
   */
  data class State(
      val loading: Boolean = false,
      val webLoading: Boolean = false,
      val link: String? = null,
      val closeSelf: Boolean = false,
      val error: FormatErrorText? = null
  )

  sealed class Action {
    data class Load(val redirectUrl: String) : Action()

    /**
     * No epic handles WebLoading; reduce uses it directly to set webLoading, and it also clears
     * link and error.
     */
    data class WebLoading(val loading: Boolean) : Action()
    data class OpenLink(val destination: String) : Action()

    data class Confirm(val code: String, val state: String) : Action()
    object Dismiss : Action()
    /**
     * Close only sets closeSelf and keeps the other fields as they were.
     */
    object Close : Action()
    data class Error(val message: FormatErrorText) : Action()
  }

  /**
   * loadEpic builds one of these, and it keeps the view model only to reach its use case field.
   */
  private class LoadEffectMapper(
      private val state: () -> State,
      private val scheduler: Scheduler,
      private val viewModel: StripeLinkViewModel
  ) : Function<Action.Load, ObservableSource<Action>> {
    override fun apply(
      action: Action.Load
    ): ObservableSource<Action> {
      val currentState = state()
      // The repository is invoked with the redirect URL, and its single result becomes OpenLink.
      // startWith puts Dismiss ahead of it. onErrorReturn comes after startWith, so a failure
      // still follows Dismiss and is replaced by one Error action that ends the stream.
      return viewModel.getStripeLinkStripeUseCase(
          action.redirectUrl
      )
          .map(OpenLinkMapper)
          .toObservable()
          .startWith(Action.Dismiss)
          .onErrorReturn(LoadErrorMapper)
          .subscribeOn(scheduler)
    }
  }

  private class ConfirmEffectMapper(
      private val state: () -> State,
      private val scheduler: Scheduler,
      private val viewModel: StripeLinkViewModel
  ) : Function<Action.Confirm, ObservableSource<Action>> {
    override fun apply(
      action: Action.Confirm
    ): ObservableSource<Action> {
      val currentState = state()
      // The arguments go as state and then code, the reverse of the order in which Confirm
      // declares them. Close is emitted only after the confirm call finishes without error;
      // otherwise ConfirmErrorMapper turns the failure into Error.
      return viewModel.confirmStripeUseCase(
          action.state, action.code
      )
          .andThen(Single.just<Action>(Action.Close))
          .toObservable()
          .startWith(Action.Dismiss)
          .onErrorReturn(ConfirmErrorMapper)
          .subscribeOn(scheduler)
    }
  }

  companion object {


    private object OpenLinkMapper : Function<String, Action> {
      override fun apply(it: String): Action {
        return Action.OpenLink(it)
      }
    }

    private object ConfirmErrorMapper : Function<Throwable, Action> {
      override fun apply(it: Throwable): Action {
        Timber.d(it, "Error while loading company information")
        // Example for the Api branch: code 503 gives the generic text, while 500 or 404 shows the
        // server's errorMessage with retry off. Of the resource-based messages, only the timeout
        // passes true for retry.
        return when (it) {
          is VersionNotSupportedError -> Action.Error(
              message = FormatErrorText.fromResource(ErrorStrings.error_version_not_supported, false)
          )

          is ResponseError -> when (it) {
            is ResponseError.NetworkTimeout -> Action.Error(
                message = FormatErrorText.fromResource(
                    ErrorStrings.error_network_timeout,
                    true
                )
            )

            is ResponseError.Api -> {
              // Codes above 500 get the generic message, others show the server's text
              mapOf<Int, (String) -> Action>().get(it.code)
                  ?.invoke(it.errorMessage)
                  ?: it.code.takeIf { code -> code > 500 }
                      ?.let { Action.Error(message = FormatErrorText.generic()) }
                  ?: Action.Error(
                      message = FormatErrorText.fromMessage(
                          message = it.errorMessage,
                          canRetry = false
                      )
                  )
            }

            is ResponseError.NoCompany -> Action.Error(
                message = FormatErrorText.fromResource(
                    resId = ErrorStrings.error_no_company,
                    showRetry = false
                )
            )
            is ResponseError.Network -> Action.Error(message = FormatErrorText.generic())
            else -> Action.Error(message = FormatErrorText.generic())
          }

          else -> Action.Error(message = FormatErrorText.generic())
        }
      }
    }

    private object LoadErrorMapper : Function<Throwable, Action> {
      override fun apply(it: Throwable): Action {
        Timber.d(it, "Error while loading company information")
        // This maps errors the same way as ConfirmErrorMapper, case for case, including the log
        // message, but it handles failures of the Load effect.
        return when (it) {
          is VersionNotSupportedError -> Action.Error(
              message = FormatErrorText.fromResource(ErrorStrings.error_version_not_supported, false)
          )

          is ResponseError -> when (it) {
            is ResponseError.NetworkTimeout -> Action.Error(
                message = FormatErrorText.fromResource(
                    ErrorStrings.error_network_timeout,
                    true
                )
            )

            is ResponseError.Api -> {
              // Codes above 500 get the generic message, others show the server's text
              mapOf<Int, (String) -> Action>().get(it.code)
                  ?.invoke(it.errorMessage)
                  ?: it.code.takeIf { code -> code > 500 }
                      ?.let { Action.Error(message = FormatErrorText.generic()) }
                  ?: Action.Error(
                      message = FormatErrorText.fromMessage(
                          message = it.errorMessage,
                          canRetry = false
                      )
                  )
            }

            is ResponseError.NoCompany -> Action.Error(
                message = FormatErrorText.fromResource(
                    resId = ErrorStrings.error_no_company,
                    showRetry = false
                )
            )
            is ResponseError.Network -> Action.Error(message = FormatErrorText.generic())
            else -> Action.Error(message = FormatErrorText.generic())
          }

          else -> Action.Error(message = FormatErrorText.generic())
        }
      }
    }
  }
}

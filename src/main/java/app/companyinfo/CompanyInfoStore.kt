/*
 * Drives the company info screen as a reducer-based view model. User actions pass through three
 * effect streams that do the IO work, and their results come back as actions that reduce() folds
 * into an immutable State. Refresh yields the multiple-companies flag and a LoadCompanyInfo, which
 * reads the current company from CompanyListCache. Logout runs syncTokenRegistration(true), logout
 * and a repository clear before signalling NotLoggedIn. ErrorMapper turns failures from either
 * chain into an Error action, so the outer action streams keep running.
 */
package app.companyinfo

import app.base.ReduxViewModel
import app.company.UserCompanyInfo
import app.intercom.TokenRegistrationSync
import app.navigation.AppNavigator
import app.rx2.SchedulerProvider
import app.user.LogoutUseCase
import app.util.FormatErrorText
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function
import lv.chi.spendo.business.R.string as ErrorStrings
import company.selection.CompanyListCache
import account.AccountRepository
import timber.log.Timber
import app.navigation.NavDestination
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError

class CompanyInfoStore(
  schedulers: SchedulerProvider,
  private val badgeTracker: AccountRepository,
  private val unregisterFirebaseTokenUseCase: TokenRegistrationSync,
  private val logoutUseCase: LogoutUseCase,
  private val companyListCache: CompanyListCache
) : ReduxViewModel<CompanyInfoStore.State, CompanyInfoStore.Action>(schedulers) {

  /**
   * destination is a one-shot navigation target. Most reducer branches reset it to null, and
   * LoadCompanyInfo and Logout leave the state unchanged, so a target only lasts until another
   * action is reduced.
   */
  data class State(
    val title: String = "",
    val hasMultipleCompanies: Boolean = false,
    val imageUrl: String? = null,
    val goToLogin: Boolean = false,
    val loading: Boolean = false,
    val error: FormatErrorText? = null,
    val destination: NavDestination? = null,
    val inAppEnabled: Boolean = false,
    val infoRequired: Boolean = false
  )

  sealed class Action {
    object OpenHome : Action()
    object OpenPromo : Action()
    object OpenCompanies : Action()
    object OpenTerms : Action()
    data class Destination(val destination: NavDestination) : Action()
    data class Details(val companyInfo: UserCompanyInfo) : Action()
    data class Error(val message: FormatErrorText) : Action()
    data class HasMultipleCompanies(val hasMultiple: Boolean) : Action()
    object Refresh : Action()
    object LoadCompanyInfo : Action()
    object Logout : Action()
    object NotLoggedIn : Action()
    object Loading : Action()
  }

  override fun defaultState() = State()

  override fun getActionTransformers() = listOf(
    selectCompanyEffect,
    logoutEffect,
    loadCompanyEffect
  )

  override fun reduce(
    state: State,
    action: Action
  ): State = when (action) {
    is Action.Error -> state.copy(loading = false, error = action.message, destination = null)
    is Action.Loading -> state.copy(loading = true, error = null, destination = null)
    is Action.NotLoggedIn -> state.copy(goToLogin = true, destination = null)
    is Action.HasMultipleCompanies -> state.copy(hasMultipleCompanies = action.hasMultiple, destination = null)
    is Action.Details -> {
      // stripeEnabled and stripeInfoRequired are stored as inAppEnabled and infoRequired. A
      // successful load also clears loading and any earlier error.
      val newState = state.copy(
        title = action.companyInfo.title,
        imageUrl = action.companyInfo.thumbnail,
        loading = false,
        error = null,
        destination = null,
        inAppEnabled = action.companyInfo.stripeEnabled,
        infoRequired = action.companyInfo.stripeInfoRequired
      )
      newState
    }
    is Action.Refresh -> state.copy(error = null, destination = null)
    is Action.Destination -> state.copy(destination = action.destination)
    is Action.OpenHome -> state.copy(destination = AppNavigator.companyInfo())
    is Action.OpenPromo -> state.copy(destination = AppNavigator.webPage("/promo"))
    is Action.OpenTerms -> state.copy(destination = AppNavigator.reviewsRatings())
    is Action.OpenCompanies -> {
      // Reads the cache at reduce time rather than the hasMultipleCompanies field, so it works
      // even if no Refresh has run yet.
      val destination = if(companyListCache.hasMultiple()) {
        AppNavigator.privoVan()
      } else AppNavigator.companyInfo()
      state.copy(destination = destination)
    }
    else -> state
  }

  private val selectCompanyEffect: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, _ ->
    actions.ofType(Action.Refresh::class.java)
      .switchMap {
        // Emits the flag first and then LoadCompanyInfo. The fetch itself only happens when
        // LoadCompanyInfo reaches loadCompanyEffect.
        Observable.fromArray(Action.HasMultipleCompanies(companyListCache.hasMultiple()), Action.LoadCompanyInfo)
      }
      .subscribeOn(schedulers.io())
  }

  private val loadCompanyEffect: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, _ ->
    actions.ofType(Action.LoadCompanyInfo::class.java)
      .switchMap {
        // switchMap drops an in-flight load when a newer LoadCompanyInfo arrives. onErrorReturn
        // sits after startWith, so a failure yields Loading followed by Error and ends only this
        // inner stream.
        companyListCache.current()
          .map<Action> {
            // Runs for each successful load before Details is emitted. If it throws, the exception
            // is mapped to an Error just like a load failure.
            badgeTracker.refresh()
            Action.Details(it)
          }
          .toObservable()
          .startWith(Action.Loading)
          .onErrorReturn(ErrorMapper)
      }
      .subscribeOn(schedulers.io())
  }

  private val logoutEffect: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, _ ->
    actions.ofType(Action.Logout::class.java)
      .switchMap {
        // The steps run strictly in sequence. If any step fails, the rest are skipped, including
        // the clear and NotLoggedIn, and an Error is emitted instead, so goToLogin stays false.
        unregisterFirebaseTokenUseCase.syncTokenRegistration(true)
          .andThen(logoutUseCase.logout())
          .andThen(Completable.fromAction {
            badgeTracker.clear()
          })
          .andThen(Observable.just<Action>(Action.NotLoggedIn))
          .onErrorReturn(ErrorMapper)
      }
      .subscribeOn(schedulers.io())
  }

  /**
   * The order of the when branches matters: VersionNotSupportedError is tested before the
   * non-ResponseError catch-all, so it keeps its own message.
   */
  private object ErrorMapper : Function<Throwable, Action> {
    override fun apply(t: Throwable): Action {
      Timber.d(t, "Error while loading company information")
      // No per-code handlers are registered, so API errors fall back to the defaults below.
      val errorResponses: Map<Int, (String?) -> Action?> = mapOf()
      return when (t) {
        is VersionNotSupportedError -> Action.Error(FormatErrorText.fromResource(ErrorStrings.error_version_not_supported, false))
        !is ResponseError -> Action.Error(FormatErrorText.generic())
        is ResponseError.NetworkTimeout -> Action.Error(FormatErrorText.fromResource(ErrorStrings.error_network_timeout, true))
        is ResponseError.Api -> {
          // The map is empty, so handler is always null and the result depends on code. For
          // example, 503 gives the generic text, while 400, 500 or a null code show the server's
          // errorMessage.
          val handler: ((String?) -> Action?)? = errorResponses[t.code]
          handler?.invoke(t.errorMessage)
            ?: t.code?.takeIf { it > 500 }?.let { Action.Error(FormatErrorText.generic()) }
            ?: Action.Error(FormatErrorText.fromText(t.errorMessage, false))
        }
        is ResponseError.NoCompany -> Action.Error(FormatErrorText.fromResource(ErrorStrings.error_no_company, false))
        is ResponseError.Network -> Action.Error(FormatErrorText.generic())
        else -> Action.Error(FormatErrorText.generic())
      }
    }
  }
}

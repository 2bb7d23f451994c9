/*
 * Keeps the state of a business reservation screen that also verifies certificate QR codes, as a
 * Redux-style store. Callers dispatch Actions; every effect below picks its own command type out
 * of the action stream with ofType and emits result Actions, and reducer folds every Action into
 * an immutable State. Reservation commands (load, finish, toggle check-in) emit Progress first,
 * then Details or Idle on success, or a mapped Error on failure. Certificate work runs in order:
 * onStart refreshes SDK data, the resulting CertificateSdkStatus decides whether LoadRuleSetStatus
 * opens a rule-set dialog, and choosing a rule set marks the SDK Available.
 */
package lv.chi.spendo.business.ui.codes

import app.appointment.details.AppointmentDetailsCardData
import app.appointment.details.AppointmentMapper
import app.base.ReduxViewModel
import app.certificate.CertificateSdk
import app.certificate.RefreshResult
import app.certificate.RuleSetOption
import app.certificate.VerifiedCertificate
import lv.chi.spendo.business.R.string as ErrorStrings
import app.locale.LocaleManager
import app.reservation4.CheckInSlotRepository
import app.reservation4.ReservationDetailsLoader
import app.reservation4.ReservationEditor
import app.rx.withDefaultAnimationDelay
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import io.reactivex.Observable
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.R
import timber.log.Timber

/**
 * The seven injected collaborators are used only inside the effects; the reducer itself is pure
 * and never calls them.
 */
class ReservationCodesStore(
    schedulers: SchedulerProvider,
    private val getCompanyReservationDetailsUseCase: ReservationDetailsLoader,
    private val appointmentDetailsCardMapper: AppointmentMapper,
    private val checkInReservationUseCase: CheckInSlotRepository,
    private val finishReservationUseCase: ReservationEditor,
    private val covidVerify: CertificateSdk,
    private val localeProvider: LocaleManager
) : ReduxViewModel<ReservationCodesStore.State, ReservationCodesStore.Action>(schedulers) {

    // Every effect subscribes its work on the io scheduler of the base store.
    private val loadReservationEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        this.schedulers.io().let { scheduler ->
            { actions: Observable<Action>, _: () -> State ->
                actions.ofType(Action.LoadReservation::class.java)
                    .switchMap { action ->
                        getCompanyReservationDetailsUseCase
                            .loadReservationDetails(action.reservationId)
                            .withDefaultAnimationDelay()
                            .toObservable()
                            .map<Action> { Action.Details(appointmentDetailsCardMapper.map(it)) }
                            .onErrorReturn {
                                // Every failure becomes an Action, so the effect stream never
                                // terminates with an error and later LoadReservation actions still
                                // work.
                                Timber.e(it, "Error while retrieving appointments data.")
                                // With an empty map the lookup always yields null, so the Api
                                // branch is decided by status code alone.
                                val handlers = emptyMap<Int, (String) -> Action>()
                                when (it) {
                                    is VersionNotSupportedError -> {
                                        // An unsupported app version is marked non-retryable,
                                        // unlike a network timeout, which is retryable.
                                        Action.Error(
                                            message = FormatErrorText.ofResource(
                                                ErrorStrings.error_version_not_supported,
                                                canRetry = false
                                            )
                                        )
                                    }

                                    is ResponseError -> when (it) {
                                        is ResponseError.NetworkTimeout -> Action.Error(
                                            message = FormatErrorText.ofResource(
                                                ErrorStrings.error_network_timeout,
                                                canRetry = true
                                            ),
                                        )
                                        is ResponseError.Api -> handlers[it.code]?.invoke(it.errorMessage)
                                            ?: if (it.code > 500) {
                                                // Only codes strictly above 500 hide the server
                                                // text: 503 shows the generic unknown error, while
                                                // 500 or 404 shows the server's errorMessage, marked
                                                // non-retryable.
                                                Action.Error(message = FormatErrorText.unknownError())
                                            } else {
                                                // The server's own errorMessage is shown as-is, so
                                                // its wording and language come from the backend.
                                                Action.Error(message = FormatErrorText.ofText(it.errorMessage, false))
                                            }
                                        is ResponseError.NoCompany -> Action.Error(
                                            message = FormatErrorText.ofResource(
                                                ErrorStrings.error_no_company,
                                                canRetry = false
                                            )
                                        )
                                        is ResponseError.Network -> Action.Error(
                                            message = FormatErrorText.unknownError()
                                        )
                                        else -> Action.Error(
                                            message = FormatErrorText.unknownError()
                                        )
                                    }

                                    else -> Action.Error(
                                        message = FormatErrorText.unknownError()
                                    )
                                }
                            }
                            .startWith(Action.Progress)
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * switchMap drops the result of an earlier finish request if a new FinishReservation arrives
     * before it completes. On success it emits Idle, which clears loading and both error fields
     * but leaves destination and reservationData unchanged.
     */
    private val finishReservationEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        this.schedulers.io().let { scheduler ->
            { actions: Observable<Action>, _: () -> State ->
                actions.ofType(Action.FinishReservation::class.java)
                    .switchMap { action ->
                        finishReservationUseCase.finishReservation(action.reservationId, null, false)
                            .andThen(Observable.just<Action>(Action.Idle))
                            .onErrorReturn {
                                // The error mapping is the same as in loadReservationEffect, so a
                                // failed finish shows the same messages as a failed load.
                                val handlers = emptyMap<Int, (String) -> Action>()
                                Timber.e(it, "Error while finishing reservation")
                                when (it) {
                                    is VersionNotSupportedError -> {
                                        Action.Error(
                                            message = FormatErrorText.ofResource(
                                                ErrorStrings.error_version_not_supported,
                                                canRetry = false
                                            )
                                        )
                                    }

                                    is ResponseError -> when (it) {
                                        is ResponseError.NetworkTimeout -> Action.Error(
                                            message = FormatErrorText.ofResource(
                                                ErrorStrings.error_network_timeout,
                                                canRetry = true
                                            ),
                                        )
                                        is ResponseError.Api -> handlers[it.code]?.invoke(it.errorMessage)
                                            ?: if (it.code > 500) {
                                                Action.Error(message = FormatErrorText.unknownError())
                                            } else {
                                                Action.Error(message = FormatErrorText.ofText(it.errorMessage, false))
                                            }
                                        is ResponseError.NoCompany -> Action.Error(
                                            message = FormatErrorText.ofResource(
                                                ErrorStrings.error_no_company,
                                                canRetry = false
                                            )
                                        )
                                        is ResponseError.Network -> Action.Error(
                                            message = FormatErrorText.unknownError()
                                        )
                                        else -> Action.Error(
                                            message = FormatErrorText.unknownError()
                                        )
                                    }

                                    else -> Action.Error(
                                        message = FormatErrorText.unknownError()
                                    )
                                }
                            }
                            .startWith(Action.Progress)
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * The request sends the opposite of the current flag, so the action must carry the slot's
     * present state. For example, isCheckedIn = true sends checkedIn = false, which checks the
     * client out. Nothing here reloads the reservation, so reservationData does not change until
     * another LoadReservation is dispatched.
     */
    private val toggleCheckInEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        this.schedulers.io().let { scheduler ->
            { actions: Observable<Action>, _: () -> State ->
                actions.ofType(Action.ToggleCheckIn::class.java)
                    .switchMap { action ->
                        checkInReservationUseCase.checkInSlot(
                            slotId = action.slotId,
                            reservationId = action.reservationId,
                            checkedIn = !action.isCheckedIn
                        )
                            .andThen(Observable.just<Action>(Action.Idle))
                            .onErrorReturn {
                                // The error mapping is the same as for load and finish.
                                val handlers = emptyMap<Int, (String) -> Action>()
                                Timber.e(it, "Error while checking client in/out")
                                when (it) {
                                    is VersionNotSupportedError -> {
                                        Action.Error(
                                            message = FormatErrorText.ofResource(
                                                ErrorStrings.error_version_not_supported,
                                                canRetry = false
                                            )
                                        )
                                    }

                                    is ResponseError -> when (it) {
                                        is ResponseError.NetworkTimeout -> Action.Error(
                                            message = FormatErrorText.ofResource(
                                                ErrorStrings.error_network_timeout,
                                                canRetry = true
                                            )
                                        )
                                        is ResponseError.Api -> handlers[it.code]?.invoke(it.errorMessage)
                                            ?: if (it.code > 500) {
                                                // A 502 from the check-in call ends up here and
                                                // shows the generic message.
                                                Action.Error(
                                                    message = FormatErrorText.unknownError()
                                                )
                                            } else {
                                                // A 409 with errorMessage "x" would show "x" as a
                                                // non-retryable error.
                                                Action.Error(
                                                    message = FormatErrorText.ofText(it.errorMessage, false)
                                                )
                                            }
                                        is ResponseError.NoCompany -> Action.Error(
                                            message = FormatErrorText.ofResource(
                                                ErrorStrings.error_no_company,
                                                canRetry = false
                                            )
                                        )
                                        is ResponseError.Network -> Action.Error(
                                            message = FormatErrorText.unknownError()
                                        )
                                        else -> Action.Error(
                                            message = FormatErrorText.unknownError()
                                        )
                                    }

                                    else -> Action.Error(
                                        message = FormatErrorText.unknownError()
                                    )
                                }
                            }
                            .startWith(Action.Progress)
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * This effect emits no Progress, so a refresh never sets loading. If the refresh fails
     * outright, it emits Idle and certificateSdkStatus stays at its previous value, NotInitialised
     * on first start.
     */
    private val refreshCertificateEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        this.schedulers.io().let { scheduler ->
            { actions: Observable<Action>, _: () -> State ->
                actions.ofType(Action.RefreshCertificate::class.java)
                    .switchMap {
                        // refreshData is single-valued (converted with toObservable), so every
                        // RefreshCertificate yields exactly one result Action.
                        covidVerify.refreshData().map<Action> {
                            when (it) {
                                // Fresh data makes the SDK usable at once. Unchanged data is
                                // treated as still needing a rule set, which lets
                                // LoadRuleSetStatus offer the dialog.
                                RefreshResult.Refreshed -> Action.CertificateSdkLoaded(CertificateSdkStatus.Available)
                                RefreshResult.Unchanged -> Action.CertificateSdkLoaded(CertificateSdkStatus.NeedsRuleSet)
                                is RefreshResult.FatalError -> Action.CertificateSdkLoaded(CertificateSdkStatus.Error)
                            }
                        }.toObservable().onErrorReturn {
                            // This when has only an else branch, so every throwable is logged and
                            // turned into Idle.
                            when (it) {
                                else -> {
                                    Timber.e("Something went very wrong while refreshing data", it)
                                    Action.Idle
                                }
                            }
                        }.subscribeOn(scheduler)
                    }
            }
        }

    /**
     * The reply depends on the status at the moment the action arrives. Only Available and
     * NeedsRuleSet fetch options; every other status answers with Idle and no dialog opens.
     */
    private val loadRuleSetStatusEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        this.schedulers.io().let { scheduler ->
            { actions: Observable<Action>, state: () -> State ->
                actions.ofType(Action.LoadRuleSetStatus::class.java)
                    .switchMap {
                        // state() is read inside switchMap, so it reflects the last reduced state,
                        // not the state when the effect was created.
                        val currentState = state()
                        when (currentState.certificateSdkStatus) {
                            // If LoadRuleSetStatus is dispatched before the refresh from onStart
                            // has finished, it is answered with Idle, and it has to be dispatched
                            // again later.
                            CertificateSdkStatus.NotInitialised -> Observable.just<Action>(Action.Idle)
                            CertificateSdkStatus.Available,
                            CertificateSdkStatus.NeedsRuleSet -> {
                                // Options are requested in the language of the current locale, for
                                // example "lv" for a Latvian locale, so the dialog text follows
                                // the app locale.
                                val language = localeProvider.currentLocale().language
                                covidVerify.getRuleSetOptions(language).map<Action> {
                                    Action.ShowRuleSetDialog(
                                        options = it
                                    )
                                }.toObservable().onErrorReturn {
                                    when (it) {
                                        else -> {
                                            Timber.e("Something went very wrong while refreshing data", it)
                                            Action.Idle
                                        }
                                    }
                                }
                            }
                            // Unavailable and Error are treated like NotInitialised: nothing is
                            // fetched.
                            CertificateSdkStatus.Unavailable,
                            CertificateSdkStatus.Error -> Observable.just<Action>(Action.Idle)
                        }.subscribeOn(scheduler)
                    }
            }
        }

    /**
     * A successful save emits CertificateSdkLoaded(Available), and the reducer then clears
     * destination, which closes the rule-set dialog.
     */
    private val selectRuleSetEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        this.schedulers.io().let { scheduler ->
            { actions: Observable<Action>, _: () -> State ->
                actions.ofType(Action.RuleSetSelected::class.java)
                    .switchMap { action ->
                        covidVerify.setDefaultRuleSet(
                            action.option
                        ).andThen(
                            Observable.just<Action>(
                                Action.CertificateSdkLoaded(CertificateSdkStatus.Available)
                            )
                        ).onErrorReturn {
                            // A failure emits CertificateSdkError, which the reducer ignores, so
                            // the dialog and the status stay as they were.
                            Timber.e("Something went very wrong while setting default rule set", it)
                            Action.CertificateSdkError
                        }.subscribeOn(scheduler)
                    }
            }
        }

    /**
     * Verification does not check certificateSdkStatus, so it is attempted whatever state the SDK
     * is in.
     */
    private val verifyCertificateEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        this.schedulers.io().let { scheduler ->
            { actions: Observable<Action>, _: () -> State ->
                actions.ofType(Action.ValidateCertificate::class.java)
                    .switchMap { action ->
                        covidVerify.verify(action.qrCode).map<Action> {
                            // Any result that is not a VerifiedCertificate is reported as failed,
                            // which shows the signature-check error message.
                            if (it is VerifiedCertificate) {
                                Action.CertificateValidationResult(it)
                            } else {
                                Action.CertificateValidationFailed
                            }
                        }.toObservable().onErrorReturn {
                            // A thrown error, as opposed to a failed result, only logs and emits
                            // Idle, so the user sees no certificate error.
                            when (it) {
                                else -> {
                                    Timber.e("Something went very wrong while verifying code", it)
                                    Action.Idle
                                }
                            }
                        }.subscribeOn(scheduler)
                    }
            }
        }

    /**
     * Dispatching from onStart runs the refresh every time the store starts, not only the first
     * time.
     */
    override fun onStart() {
        super.onStart()
        // This is the only place in the store that starts the refresh; the rule-set flow depends
        // on the status it produces.
        dispatch(Action.RefreshCertificate)
    }

    /**
     * All seven entries are non-null fields, so listOfNotNull returns all of them.
     */
    override fun getActionTransformers() = listOfNotNull(
        loadReservationEffect,
        toggleCheckInEffect,
        finishReservationEffect,
        refreshCertificateEffect,
        loadRuleSetStatusEffect,
        selectRuleSetEffect,
        verifyCertificateEffect
    )

    /**
     * A fresh State has no destination, no data, loading off and the SDK NotInitialised.
     */
    override fun defaultState() = State()

    /**
     * Reservation data and certificate data live side by side. destination selects which one the
     * screen shows: ReservationPopup, RuleSetDialog or CertificatePopup.
     */
    data class State(
        val loading: Boolean = false,
        val error: FormatErrorText? = null,
        val destination: Destination? = null,
        val certificateSdkStatus: CertificateSdkStatus = CertificateSdkStatus.NotInitialised,
        val certificateRuleSetOptions: List<RuleSetOption>? = null,
        val certificateData: VerifiedCertificate? = null,
        val certificateError: FormatErrorText? = null,
        val reservationData: AppointmentDetailsCardData? = null
    )

    /**
     * Tracks whether certificate checks are usable. The refresh result and a saved rule set set
     * it; Dismiss does not reset it.
     */
    enum class CertificateSdkStatus {
        // This is the starting value, kept until RefreshCertificate returns a result.
        NotInitialised,
        Available,
        Unavailable,
        NeedsRuleSet,
        Error
    }

    /**
     * Command actions reduce to the unchanged state because effects handle them. Result actions
     * carry the data to store.
     */
    override fun reducer(currentState: State, action: Action): State {
        return when (action) {
            // Idle ends both the success and the swallowed-error paths, so it clears every error
            // and the loading flag but keeps any open destination.
            Action.Idle -> currentState.copy(
                loading = false,
                error = null,
                certificateError = null
            )
            // Progress clears old errors so a retry does not keep showing the previous failure.
            Action.Progress -> currentState.copy(loading = true, error = null, certificateError = null)
            is Action.Error -> currentState.copy(loading = false, error = action.message)
            // Dismiss closes any popup and drops the shown data, but it leaves error and
            // certificateSdkStatus, so an SDK set up earlier stays usable.
            Action.Dismiss -> currentState.copy(
                loading = false,
                destination = null,
                certificateData = null,
                certificateError = null,
                reservationData = null
            )
            is Action.Details -> currentState.copy(
                destination = Destination.ReservationPopup,
                reservationData = action.details
            )
            is Action.CertificateSdkLoaded -> currentState.copy(
                destination = null,
                certificateSdkStatus = action.status,
                certificateRuleSetOptions = null,
                certificateData = null,
                certificateError = null,
            )
            // destination is left as it was, so the failure message appears over whatever is
            // currently shown.
            Action.CertificateValidationFailed -> currentState.copy(
                certificateError = FormatErrorText.ofResource(R.string.covid_certificate_check_failed_signature)
            )
            is Action.ShowRuleSetDialog -> currentState.copy(
                destination = Destination.RuleSetDialog,
                certificateRuleSetOptions = action.options,
                certificateData = null,
                certificateError = null,
            )
            is Action.CertificateValidationResult -> currentState.copy(
                destination = Destination.CertificatePopup,
                certificateData = action.data,
                certificateError = null,
            )
            is Action.LoadReservation,
            is Action.RuleSetSelected,
            Action.LoadRuleSetStatus,
            is Action.ToggleCheckIn,
            is Action.RefreshCertificate,
            is Action.FinishReservation,
            is Action.ValidateCertificate,
            Action.CertificateSdkError -> currentState
        }
    }

    /**
     * Actions fall into two groups: commands handled by effects and ignored by the reducer, and
     * results emitted by effects and applied by the reducer.
     */
    sealed class Action {
        /**
         * Neutral completion: it clears loading and both errors.
         */
        object Idle : Action()
        /**
         * Emitted first by every reservation command, before its network call.
         */
        object Progress : Action()
        /**
         * Sets the reservation error only; certificateError is untouched.
         */
        data class Error(val message: FormatErrorText) : Action()
        /**
         * Dispatched from outside the effects, which never emit it.
         */
        object Dismiss : Action()
        /**
         * Command; the load emits Details on success.
         */
        data class LoadReservation(val reservationId: String) : Action()
        data class FinishReservation(val reservationId: String) : Action()
        /**
         * isCheckedIn is the slot's current state; the request sends its negation.
         */
        data class ToggleCheckIn(val slotId: String, val reservationId: String, val isCheckedIn: Boolean) : Action()
        data class Details(val details: AppointmentDetailsCardData) : Action()

        /**
         * Result of a failed rule-set save; the reducer leaves the state unchanged.
         */
        object CertificateSdkError : Action()
        /**
         * Replaces the SDK status and clears the rule-set options, certificate data, certificate
         * error and destination.
         */
        data class CertificateSdkLoaded(val status: CertificateSdkStatus) : Action()
        object CertificateValidationFailed : Action()
        data class CertificateValidationResult(val data: VerifiedCertificate) : Action()
        /**
         * Command with no payload; what it does depends on certificateSdkStatus at the time it is
         * handled.
         */
        object LoadRuleSetStatus : Action()
        data class ShowRuleSetDialog(val options: List<RuleSetOption>) : Action()
        data class RuleSetSelected(val option: RuleSetOption) : Action()
        data class ValidateCertificate(val qrCode: String) : Action()

        /**
         * Dispatched from onStart; other callers may dispatch it again to retry a failed refresh.
         */
        object RefreshCertificate : Action()
    }

    /**
     * What the screen should show. A null destination means no popup or dialog is open.
     */
    enum class Destination {
        ReservationPopup,
        RuleSetDialog,
        CertificatePopup
    }
}

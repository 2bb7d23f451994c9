/*
 * Loads a slot's reservations, lets the user mark rows, shows a running total and submits the
 * checkout, all as a Redux-style view model. Each action transformer listens for one action type
 * and emits further actions, which reduce folds into an immutable State. Retry starts loading and
 * emits Progress, then Items, then CalculateTotal. CalculateTotal and ConfirmSlot read the current
 * State snapshot, so both depend on items and moneyFormatter having been stored by an earlier
 * Items. The selection and price rule in formatItemPrice is shared by the displayed total and the
 * submitted checkout.
 */
package app.slot

import api.checkout.ReservationStatus
import app.appointment.details.ServiceInfo
import app.base.ReduxViewModel
import app.lanranex.CheckoutItem
import app.lanranex.Reservation
import app.mapper.toRedeemActionWithCode
import app.rx.withDefaultAnimationDelay
import app.rx2.SchedulerProvider
import app.slot2.SlotCheckoutService
import app.slot2.SlotDetailsLoader
import app.util.FormatErrorText
import app.util.MoneyFormatter
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import mapper.slot.DetailsMapper
import mapper.slot.SlotDetailsCardData
import app.format.FormatPriceUseCase
import lv.chi.spendo.business.R.string as ErrorStrings

class SlotCheckoutStore(
    schedulers: SchedulerProvider,
    private val slotDetailsMapper: DetailsMapper,
    private val getSlotDetailsForCheckoutUseCase: SlotDetailsLoader,
    private val formatPriceUseCase: FormatPriceUseCase,
    private val checkoutSlotUseCase: SlotCheckoutService,
) : ReduxViewModel<SlotCheckoutStore.State, SlotCheckoutStore.SlotCheckoutAction>(schedulers) {

    /**
     * Retry only clears the error; loading turns on when loadDetails emits Progress right after.
     * Items sets currency from the mapped serviceInfo rather than from the raw details.
     * CalculateTotal and ConfirmSlot fall into the else branch and leave State unchanged, since
     * only the transformers act on them.
     */
    override fun reduce(
        state: State,
        action: SlotCheckoutAction
    ): State = when (action) {
        is SlotCheckoutAction.Progress -> state.copy(error = null, loading = true)
        is SlotCheckoutAction.Error -> state.copy(error = action.message, loading = false)
        is SlotCheckoutAction.Retry -> state.copy(error = null)
        is SlotCheckoutAction.Items -> state.copy(
            serviceInfo = action.details.serviceInfo,
            companyTitle = action.details.companyTitle,
            items = action.items,
            currency = action.details.serviceInfo.currency,
            moneyFormatter = action.moneyFormatter,
            error = null,
            loading = false
        )

        is SlotCheckoutAction.Total -> state.copy(totalPrice = action.totalPrice)
        is SlotCheckoutAction.Completed -> state.copy(closeSelf = true)
        else -> state
    }

    /**
     * Loading runs only on Retry. switchMap drops an in-flight load when a newer Retry arrives.
     * onErrorReturn sits inside switchMap, so a failure becomes an Error action and the outer
     * action stream stays alive for the next Retry.
     */
    private val loadDetails: (Observable<SlotCheckoutAction>, () -> State) -> Observable<out SlotCheckoutAction> =
        { actions, state ->
            actions.ofType<SlotCheckoutAction.Retry>().switchMap {
                // slotId is read when the Retry is handled, so the load uses the id held in State
                // at that moment.
                getSlotDetailsForCheckoutUseCase.loadSlotDetails(state().slotId)
                    .withDefaultAnimationDelay()
                    .toObservable()
                    .flatMap { (details, participants) ->
                        val moneyFormatter = MoneyFormatter(details.currency)
                        // CalculateTotal is emitted right after Items, so the total is
                        // recalculated each time a fresh list of participants arrives.
                        Observable.just(
                            SlotCheckoutAction.Items(
                                details = slotDetailsMapper.map(details),
                                moneyFormatter = moneyFormatter,
                                items = participants
                                    .map { participant ->
                                        val hasRejectReason = participants.any { it.rejectReason != null }
                                        // The flag has the same value for every participant,
                                        // because it checks the whole list. For example, with
                                        // three reservations of which one has a reject reason, the
                                        // two without one start selected. With no reject reasons,
                                        // none start selected. Rows are then sorted by lastName,
                                        // which mapReservation fills from the client's email.
                                        participant.mapReservation(hasRejectReason, moneyFormatter)
                                    }.sortedBy { it.lastName }
                            ),
                            SlotCheckoutAction.CalculateTotal
                        )
                    }
                    .onErrorReturn(LoadErrorMapper::mapError)
                    .startWith(SlotCheckoutAction.Progress)
                    .subscribeOn(schedulers.io2())
            }
        }

    /**
     * The sum is in minor units. For example, row A is unselected at 1000, row B is selected and
     * unpaid at 700, and row C is selected and paid at 300. That gives 1000 + 0 + 300 = 1300,
     * which is then formatted with the state's currency.
     */
    private val calculateTotal: (Observable<SlotCheckoutAction>, () -> State) -> Observable<out SlotCheckoutAction> =
        { actions, state ->
            actions.ofType<SlotCheckoutAction.CalculateTotal>().switchMap {
                // State is read once per CalculateTotal, so every row is priced against the same
                // items and formatter.
                val currentState = state()

                Observable.fromCallable {
                    currentState.items
                        .map { item -> formatItemPrice(item, currentState.moneyFormatter) }.sum()
                        .let { SlotCheckoutAction.Total(formatPriceUseCase.format(it, currentState.currency)) }
                }
                    .subscribeOn(schedulers.io2())
            }
        }

    /**
     * switchMap disposes an earlier checkout's inner stream when another ConfirmSlot arrives. The
     * screen closes only after the Completable finishes, through Completed setting closeSelf.
     */
    private val confirmSlot: (Observable<SlotCheckoutAction>, () -> State) -> Observable<out SlotCheckoutAction> =
        { actions, state ->
            actions.ofType<SlotCheckoutAction.ConfirmSlot>()
                .switchMap {
                    val currentState = state()

                    // CheckoutItem.noShow mirrors the row's selection, and price uses the same rule
                    // as the total, so a selected row without a reject reason is sent with price
                    // 0.
                    Observable.fromCallable {
                        // email is filled from the row's lastName, which holds the client email
                        // set in mapReservation.
                        currentState.items.map { item ->
                            CheckoutItem(
                                id = item.reservationId,
                                noShow = item.selectedState.get(),
                                price = formatItemPrice(item, currentState.moneyFormatter),
                                email = item.lastName
                            )
                        }
                    }.flatMapCompletable { list ->
                        checkoutSlotUseCase.checkoutSlot(currentState.slotId, list)
                    }
                        .andThen(Observable.just<SlotCheckoutAction>(SlotCheckoutAction.Completed))
                        .onErrorReturn(ConfirmErrorMapper::mapError)
                        .startWith(SlotCheckoutAction.Progress)
                        .subscribeOn(schedulers.io2())
                }
        }

    /**
     * Returns minor units. It gives 0 only when the row is selected and not paid. Otherwise it
     * parses the row's current formattedPriceState text, so user edits to that text change both
     * the total and the submitted price. A null text is parsed as an empty string.
     */
    private fun formatItemPrice(
        item: Participant,
        moneyFormatter: MoneyFormatter
    ): Int = if (item.selectedState.get() && !item.isPaid) {
        0
    } else moneyFormatter.parseToMinorUnits(item.formattedPriceState.get().orEmpty())

    /**
     * Every transformer receives the same action stream and state supplier. Each one filters for
     * its own action type, so the order of this list does not decide which one handles an action.
     */
    override fun getActionTransformers(): List<(Observable<SlotCheckoutAction>, () -> State) -> Observable<out SlotCheckoutAction>> = listOf(
        loadDetails, calculateTotal,
        confirmSlot
    )

    /**
     * isPaid is true only for the Paid status. formattedPrice is derived from the minor-unit price
     * with the slot's formatter, and formatItemPrice later parses it back.
     */
    private fun Reservation.mapReservation(
        hasSlotRejectReason: Boolean,
        moneyFormatter: MoneyFormatter
    ) = Participant(
        clientId = client.id,
        name = clientName,
        contact = client.phone,
        reservationId = id,
        lastName = client.email,
        avatar = client.avatar,
        firstName = client.firstName,
        spots = spots,
        formattedPrice = moneyFormatter.formatMinor(price),
        price = price,
        ticketsList = ticketsList,
        promoCode = promoCode?.toRedeemActionWithCode(),
        currency = currency,
        isPaid = status == ReservationStatus.Paid
    // When any reservation of the slot has a reject reason, the ones without it start selected
    ).also { it.selectedState.set(hasSlotRejectReason && rejectReason == null) }

    /**
     * Progress, CalculateTotal, ConfirmSlot, Completed and Retry carry no data, so they are single
     * objects.
     */
    sealed class SlotCheckoutAction {
        data class Error(val message: FormatErrorText) : SlotCheckoutAction()
        object Progress : SlotCheckoutAction()
        object CalculateTotal : SlotCheckoutAction()
        object ConfirmSlot : SlotCheckoutAction()
        object Completed : SlotCheckoutAction()
        object Retry : SlotCheckoutAction()
        data class Total(val totalPrice: String) : SlotCheckoutAction()

        /**
         * Bundles the mapped slot details with the formatter built from the raw details' currency,
         * so later price parsing uses that same currency.
         */
        data class Items(
            val details: SlotDetailsCardData,
            val moneyFormatter: MoneyFormatter,
            val items: List<Participant>,
        ) : SlotCheckoutAction()
    }

    /**
     * Only slotId has no default. Until the first Items arrives, items is empty, currency is null
     * and a default MoneyFormatter is used. totalPrice stays empty until the first Total.
     */
    data class State(
        val slotId: String,
        val serviceInfo: ServiceInfo? = null,
        val companyTitle: String? = null,
        val items: List<Participant> = emptyList(),
        val totalPrice: String = "",
        val currency: String? = null,
        val moneyFormatter: MoneyFormatter = MoneyFormatter(),
        val error: FormatErrorText? = null,
        val loading: Boolean = false,
        val closeSelf: Boolean = false
    )

    /**
     * Turns a load failure into an Error action instead of an error signal. Only a network timeout
     * offers retry; version and missing-company errors do not.
     */
    private object LoadErrorMapper {
        fun mapError(error: Throwable): SlotCheckoutAction {
            Logger.d(error, "Error while retrieving slot client data.")

            // Per-code handlers for API errors; none are registered
            val apiErrorCodes = emptyMap<Int, (String) -> SlotCheckoutAction>()

            // Api errors are split by code. A code of 503 shows the unknown-error text, while 404
            // or exactly 500 shows the server's own message without retry, because the check is
            // strictly greater than 500.
            return when (error) {
                is VersionNotSupportedError -> SlotCheckoutAction.Error(
                    FormatErrorText.fromResource(
                        ErrorStrings.error_version_not_supported,
                        showRetry = false
                    )
                )
                is ResponseError -> when (error) {
                    is ResponseError.NetworkTimeout -> SlotCheckoutAction.Error(
                        FormatErrorText.fromResource(
                            ErrorStrings.error_network_timeout,
                            showRetry = true
                        )
                    )
                    is ResponseError.Api -> apiErrorCodes[error.code]?.invoke(error.errorMessage)
                        ?: if (error.code > 500) {
                            SlotCheckoutAction.Error(FormatErrorText.unknown())
                        } else {
                            SlotCheckoutAction.Error(FormatErrorText.fromMessage(error.errorMessage, false))
                        }
                    is ResponseError.NoCompany -> SlotCheckoutAction.Error(
                        FormatErrorText.fromResource(
                            ErrorStrings.error_no_company,
                            showRetry = false
                        )
                    )
                    is ResponseError.Network -> SlotCheckoutAction.Error(FormatErrorText.unknown())
                    else -> SlotCheckoutAction.Error(FormatErrorText.unknown())
                }
                else -> SlotCheckoutAction.Error(FormatErrorText.unknown())
            }
        }
    }

    /**
     * Maps checkout failures with the same branches and the same log text as LoadErrorMapper. A
     * failed confirm therefore shows messages and retry options that match a failed load.
     */
    private object ConfirmErrorMapper {
        fun mapError(error: Throwable): SlotCheckoutAction {
            Logger.d(error, "Error while retrieving slot client data.")

            // Per-code handlers for API errors; none are registered
            val apiErrorCodes = emptyMap<Int, (String) -> SlotCheckoutAction>()

            return when (error) {
                is VersionNotSupportedError -> SlotCheckoutAction.Error(
                    FormatErrorText.fromResource(
                        ErrorStrings.error_version_not_supported,
                        showRetry = false
                    )
                )
                is ResponseError -> when (error) {
                    is ResponseError.NetworkTimeout -> SlotCheckoutAction.Error(
                        FormatErrorText.fromResource(
                            ErrorStrings.error_network_timeout,
                            showRetry = true
                        )
                    )
                    is ResponseError.Api -> apiErrorCodes[error.code]?.invoke(error.errorMessage)
                        ?: if (error.code > 500) {
                            SlotCheckoutAction.Error(FormatErrorText.unknown())
                        } else {
                            SlotCheckoutAction.Error(FormatErrorText.fromMessage(error.errorMessage, false))
                        }
                    is ResponseError.NoCompany -> SlotCheckoutAction.Error(
                        FormatErrorText.fromResource(
                            ErrorStrings.error_no_company,
                            showRetry = false
                        )
                    )
                    is ResponseError.Network -> SlotCheckoutAction.Error(FormatErrorText.unknown())
                    else -> SlotCheckoutAction.Error(FormatErrorText.unknown())
                }
                else -> SlotCheckoutAction.Error(FormatErrorText.unknown())
            }
        }
    }
}

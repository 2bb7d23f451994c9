/*
 * Runs a screen listing the clients booked into one slot, as a redux-style view model. The reducer
 * folds actions into an immutable State, and the action transformers turn requests into streams of
 * follow-up actions by calling loaders and senders on the io scheduler. Loading maps reservations
 * to list items and emits AllItems then Filter, so the full list is stored and the visible list is
 * then derived from it. Reject, undo check-in, spot changes and moves emit Progress first (the
 * client-initiated reject path excepts), then updated lists, a fresh Load or a navigation
 * destination. Every failure becomes an Error carrying user-facing text.
 */
package lv.chi.spendo.business.ui.slot.clients

import app.base.ReduxViewModel
import app.reservation4.CheckInSlotRepository
import app.lanranex.LanraNexDetails
import io.reactivex.Observable
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.R
import app.reservation2.ReservationCommentSender
import app.rx.withDefaultAnimationDelay
import app.rx2.SchedulerProvider
import app.slot2.ReservationUpdater
import app.slot2.SlotDetailsLoader2
import app.slot2.SlotReservationsLoader
import app.slots.SlotClientListItem
import app.slots.SlotClientListItemMapper
import app.util.FormatErrorText
import app.util.FormatText

/**
 * The injected loaders and senders are the only sources of slot and reservation data, and every
 * call to them runs inside a transformer below, never in reduce.
 */
class SlotClientsFeature constructor(
    schedulers: SchedulerProvider,
    private val getSlotReservationsUseCase: SlotReservationsLoader,
    private val cancelReservationUseCase: ReservationCommentSender,
    private val checkInReservationUseCase: CheckInSlotRepository,
    private val mapSlotReservationToItemUseCase: SlotClientListItemMapper,
    private val updateSlotReservationUseCase: ReservationUpdater,
    private val getSlotDetailsUseCase: SlotDetailsLoader2
) : ReduxViewModel<SlotClientsFeature.State, SlotClientsFeature.Action>(schedulers) {
    /**
     * Every transformer subscribes on this scheduler, so network calls and list filtering start
     * off the caller's thread.
     */
    private val ioScheduler = schedulers.io2()

    /**
     * Pure state transition. Most branches clear error, destination, rejectReservationId and
     * editItem, so a one-shot error or navigation signal disappears as soon as the next action is
     * reduced. Filter, EditSpots and MoveReservationReady leave error and loading as they are.
     * Request actions such as Load's siblings RequestReject, UndoCheckIn, SpotCountChanged and
     * MoveReservation reach the else branch and leave state unchanged; only their transformers
     * react to them.
     */
    override fun reduce(state: State, action: Action): State {
        return when (action) {
            is Action.Reset -> state.copy(
                error = null,
                loading = false,
                destination = null,
                rejectReservationId = null,

                editItem = null
            )
            is Action.Progress -> state.copy(
                error = null,
                loading = true,
                destination = null,
                rejectReservationId = null,

                editItem = null
            )
            is Action.Error -> state.copy(
                error = action.message,
                loading = false,
                destination = null,
                rejectReservationId = null,

                editItem = null
            )
            is Action.Load -> state.copy(
                error = null,
                destination = null,
                rejectReservationId = null,

                editItem = null
            )
            is Action.Filter -> state.copy(
                query = action.query
            )
            is Action.AllItems -> {
                // Counts spots, not reservations. Example: items with spots 2 (checked in), 1 (not
                // checked in) and 3 (checked in) give checkedInSpots 5.
                val checkedInSpots = action.allItems
                    .filter { it.checkedIn }
                    .sumBy { it.spots }
                // Totals spots across all items whether checked in or not; the same example gives
                // 6, so the title is built from 5 and 6. An empty list gives 0 and 0.
                val spotsTaken = action.allItems.sumBy { it.spots }
                // Unlike most branches, this one keeps destination, so a list refresh does not
                // cancel a pending navigation.
                state.copy(
                    spotsTaken = spotsTaken,
                    error = null,
                    loading = false,
                    rejectReservationId = null,

                    title = FormatText.TwoIntArgText(
                        R.string.appointment_business_slot_clients_checked_in_title,
                        checkedInSpots,
                        spotsTaken
                    ),
                    allItems = action.allItems.sortedBy {
                        // This order applies to allItems only; the visible items list is sorted
                        // again by the Filter transformer.
                        it.sortingName
                    },
                    editItem = null
                )
            }
            is Action.Items -> state.copy(
                error = null,
                loading = false,
                destination = null,
                rejectReservationId = null,

                items = action.items,
                editItem = null
            )
            is Action.OpenReject -> state.copy(
                error = null,
                loading = false,
                destination = Destination.Reject,
                rejectReservationId = action.reservationId,

                editItem = null
            )
            is Action.EditSpots -> state.copy(
                destination = Destination.EditSpots,

                editItem = action.client
            )
            is Action.MoveReservationReady -> state.copy(
                destination = Destination.MoveReservation,
                currentSlotDetails = action.slotDetails,

                editItem = action.client
            )
            else -> state
        }
    }

    /**
     * Each entry is built for one action type and receives that action plus a function that reads
     * the current state at the moment it is called. Every request below logs and maps its own
     * errors, so a failing call ends in Error instead of terminating the stream.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>>
        = listOf(
            mapFilter<Action.Load> { action, state ->
                getSlotReservationsUseCase(state().slotId)
                    .withDefaultAnimationDelay()
                    .toObservable()
                    .flatMap { reservations ->
                        val items = reservations.map {
                            mapSlotReservationToItemUseCase.toListItem(it, true)
                        }
                        // Order matters: AllItems must replace the stored list before Filter reads
                        // state().allItems, and Filter carries the query from Load so the visible
                        // list is rebuilt with the same search text.
                        Observable.just(
                            Action.AllItems(items),
                            Action.Filter(query = action.query)
                        )
                    }
                    .onErrorReturn {
                        // The raw throwable is logged before it is reduced to user-facing text,
                        // and that text keeps no detail of it.
                        Logger.error(it, "Error while retrieving slot client data.")
                        // Branches are tested in order. VersionNotSupportedError is caught first,
                        // and any other throwable that is not a ResponseError gets generic text.
                        // ResponseError subtypes not listed here fall to the final else.
                        when (it) {
                            is VersionNotSupportedError -> Action.Error(
                                message = FormatErrorText.Factory.fromResource(
                                    resId = R.string.error_message_application_update_required,
                                    showRetry = false
                                )
                            )
                            // Because this branch comes before the ResponseError subtypes, each
                            // branch after it only ever sees ResponseError values.
                            !is ResponseError -> Action.Error(
                                message = FormatErrorText.Factory.generic()
                            )
                            is ResponseError.NetworkTimeout -> Action.Error(
                                message = FormatErrorText.Factory.fromResource(
                                    resId = R.string.error_message_network_timeout,
                                    showRetry = true
                                )
                            )
                            is ResponseError.Api -> {
                                // The per-code map is empty, so the lookup yields null and the
                                // status code decides. Codes above 500 get generic text; 500 and
                                // below show the server's errorMessage with retry off. Example:
                                // 503 gives generic text, 404 gives the server message.
                                emptyMap<Int, (String) -> Action>()[it.code]?.invoke(it.errorMessage)
                                    ?: (if (it.code > 500) {
                                        Action.Error(message = FormatErrorText.Factory.generic())
                                    } else {
                                        null
                                    })
                                    ?: Action.Error(FormatErrorText.Factory.fromMessage(it.errorMessage, false))
                            }
                            is ResponseError.NoCompany -> Action.Error(
                                message = FormatErrorText.Factory.fromResource(
                                    resId = R.string.error_message_no_company,
                                    showRetry = false
                                )
                            )
                            else -> Action.Error(
                                message = FormatErrorText.Factory.generic()
                            )
                        }
                    }

                    .startWith(Action.Progress)
                    .subscribeOn(ioScheduler)
            },
            mapFilter<Action.Filter> { action, state ->
                val query = action.query.trim()
                // Only checked-in items can appear in the visible list. When none are checked in,
                // takeIf turns the empty list into null and the result is emptyList. The filter
                // uses the allItems in state at the moment this runs.
                val filteredItems = state().allItems
                    .filter { it.checkedIn }
                    .takeIf { it.isNotEmpty() }
                    ?.filter {
                        // The query was trimmed above, so a query of only spaces counts as blank
                        // and matches every item. Matching is a case-insensitive substring test:
                        // "ann" matches "Joanna".
                        query.isBlank() || it.name.contains(query, ignoreCase = true)
                    }
                    ?: emptyList()
                // Every item here is checked in, so the checkedIn key ties for all of them and
                // sortingName sets the order.
                Observable.just(
                    Action.Items(
                        items = filteredItems
                            .sortedWith(
                                compareBy(
                                    { it.checkedIn },
                                    { it.sortingName }
                                )
                            )
                    )
                )
                    .subscribeOn(ioScheduler)
            },
            mapFilter<Action.RequestReject> { action, state ->
                val state = state()
                // A snapshot taken before the cancel call. If allItems changes while the call is
                // in flight, the removal below is applied to this older list.
                val all = state.allItems
                (if (action.client.clientInitiated) {
                    // Client-initiated reservations are not cancelled here. The reducer opens the
                    // reject destination with this id, and no network call or Progress follows.
                    Observable.just(Action.OpenReject(action.client.reservationId))
                } else {
                    // Cancels with an empty comment. On success the client is removed from the
                    // local list instead of reloading, and the list is refiltered with the stored
                    // query.
                    cancelReservationUseCase.cancelReservation(action.client.reservationId, "")
                        .andThen(
                            Observable.just(
                                Action.AllItems(all.filter {
                                    // Removes every item with the cancelled reservation id, which
                                    // covers duplicates of it too.
                                    it.reservationId != action.client.reservationId
                                }),
                                Action.Filter(state.query)
                            )
                        )
                        .onErrorReturn {
                            // Errors map to text by the same rules as the load stream.
                            Logger.error(it, "Error while removing client from slot.")
                            when (it) {
                                is VersionNotSupportedError -> Action.Error(
                                    message = FormatErrorText.Factory.fromResource(
                                        resId = R.string.error_message_application_update_required,
                                        showRetry = false
                                    )
                                )
                                !is ResponseError -> Action.Error(
                                    message = FormatErrorText.Factory.generic()
                                )
                                is ResponseError.NetworkTimeout -> Action.Error(
                                    message = FormatErrorText.Factory.fromResource(
                                        resId = R.string.error_message_network_timeout,
                                        showRetry = true
                                    )
                                )
                                is ResponseError.Api -> {
                                    emptyMap<Int, (String) -> Action>()[it.code]?.invoke(it.errorMessage)
                                        ?: (if (it.code > 500) {
                                            Action.Error(message = FormatErrorText.Factory.generic())
                                        } else {
                                            null
                                        })
                                        ?: Action.Error(FormatErrorText.Factory.fromMessage(it.errorMessage, false))
                                }
                                is ResponseError.NoCompany -> Action.Error(
                                    message = FormatErrorText.Factory.fromResource(
                                        resId = R.string.error_message_no_company,
                                        showRetry = false
                                    )
                                )
                                else -> Action.Error(
                                    message = FormatErrorText.Factory.generic()
                                )
                            }
                        }

                        .startWith(Action.Progress)
                })
                    .subscribeOn(ioScheduler)
            },
            mapFilter<Action.UndoCheckIn> { action, state ->
                val state = state()
                // The changed list is computed up front but only emitted after the server call
                // succeeds. On failure, allItems still shows the client as checked in.
                val all = state.allItems
                val query = state.query
                val reservationId = action.client.reservationId
                // Copies only the matching item with checkedIn false and keeps all others. The
                // Filter that follows then drops it from the visible list, since that list shows
                // checked-in items only.
                val new = all.map {
                    if (it.reservationId == reservationId) {
                        it.copy(checkedIn = false)
                    } else {
                        it
                    }
                }
                // Sends checkedIn = false for this slot and reservation.
                checkInReservationUseCase.checkInSlot(
                    slotId = state.slotId,
                    reservationId = reservationId,
                    checkedIn = false
                )
                    .andThen(
                        Observable.just(
                            Action.AllItems(new),
                            Action.Filter(query)
                        )
                    )
                    .onErrorReturn {
                        // Errors map to text by the same rules as the load stream.
                        Logger.error(it, "Error while checking client in")
                        when (it) {
                            is VersionNotSupportedError -> Action.Error(
                                message = FormatErrorText.Factory.fromResource(
                                    resId = R.string.error_message_application_update_required,
                                    showRetry = false
                                )
                            )
                            !is ResponseError -> Action.Error(
                                message = FormatErrorText.Factory.generic()
                            )
                            is ResponseError.NetworkTimeout -> Action.Error(
                                message = FormatErrorText.Factory.fromResource(
                                    resId = R.string.error_message_network_timeout,
                                    showRetry = true
                                )
                            )
                            is ResponseError.Api -> {
                                emptyMap<Int, (String) -> Action>()[it.code]?.invoke(it.errorMessage)
                                    ?: (if (it.code > 500) {
                                        Action.Error(message = FormatErrorText.Factory.generic())
                                    } else {
                                        null
                                    })
                                    ?: Action.Error(FormatErrorText.Factory.fromMessage(it.errorMessage, false))
                            }
                            is ResponseError.NoCompany -> Action.Error(
                                message = FormatErrorText.Factory.fromResource(
                                    resId = R.string.error_message_no_company,
                                    showRetry = false
                                )
                            )
                            else -> Action.Error(
                                message = FormatErrorText.Factory.generic()
                            )
                        }
                    }

                    .startWith(Action.Progress)
                    .subscribeOn(ioScheduler)
            },
            mapFilter<Action.SpotCountChanged> { action, state ->
                val state = state()
                // Saves the new spot count, then reloads through Load with the current query
                // instead of patching the local list. The Load transformer then emits its own
                // Progress and recomputes spotsTaken and the title from fresh data.
                updateSlotReservationUseCase.updateReservation(
                    state.slotId,
                    action.reservationId,
                    action.spots
                )
                    .andThen(
                        Observable.just<Action>(Action.Load(state.query))
                    )
                    .onErrorReturn {
                        // Errors map to text by the same rules as the load stream.
                        Logger.error(it, "Error while retrieving slot client data.")
                        when (it) {
                            is VersionNotSupportedError -> Action.Error(
                                message = FormatErrorText.Factory.fromResource(
                                    resId = R.string.error_message_application_update_required,
                                    showRetry = false
                                )
                            )
                            !is ResponseError -> Action.Error(
                                message = FormatErrorText.Factory.generic()
                            )
                            is ResponseError.NetworkTimeout -> Action.Error(
                                message = FormatErrorText.Factory.fromResource(
                                    resId = R.string.error_message_network_timeout,
                                    showRetry = true
                                )
                            )
                            is ResponseError.Api -> {
                                emptyMap<Int, (String) -> Action>()[it.code]?.invoke(it.errorMessage)
                                    ?: (if (it.code > 500) {
                                        Action.Error(message = FormatErrorText.Factory.generic())
                                    } else {
                                        null
                                    })
                                    ?: Action.Error(FormatErrorText.Factory.fromMessage(it.errorMessage, false))
                            }
                            is ResponseError.NoCompany -> Action.Error(
                                message = FormatErrorText.Factory.fromResource(
                                    resId = R.string.error_message_no_company,
                                    showRetry = false
                                )
                            )
                            else -> Action.Error(
                                message = FormatErrorText.Factory.generic()
                            )
                        }
                    }

                    .startWith(Action.Progress)
                    .subscribeOn(ioScheduler)
            },
            mapFilter<Action.MoveReservation> { action, state ->
                val state = state()
                // Fetches details of the current slot so the move destination opens with them. The
                // client to move travels along in the resulting action.
                getSlotDetailsUseCase(
                    slotId = state.slotId
                )
                    .withDefaultAnimationDelay()
                    .toObservable()
                    .map<Action> {
                        // The reducer turns this into the MoveReservation destination and stores
                        // both the details and the client as editItem.
                        Action.MoveReservationReady(
                            client = action.client,
                            slotDetails = it
                        )
                    }
                    .onErrorReturn {
                        // Errors map to text by the same rules as the load stream.
                        Logger.error(it, "Error while retrieving slot data.")
                        when (it) {
                            is VersionNotSupportedError -> Action.Error(
                                message = FormatErrorText.Factory.fromResource(
                                    resId = R.string.error_message_application_update_required,
                                    showRetry = false
                                )
                            )
                            !is ResponseError -> Action.Error(
                                message = FormatErrorText.Factory.generic()
                            )
                            is ResponseError.NetworkTimeout -> Action.Error(
                                message = FormatErrorText.Factory.fromResource(
                                    resId = R.string.error_message_network_timeout,
                                    showRetry = true
                                )
                            )
                            is ResponseError.Api -> {
                                emptyMap<Int, (String) -> Action>()[it.code]?.invoke(it.errorMessage)
                                    ?: (if (it.code > 500) {
                                        Action.Error(message = FormatErrorText.Factory.generic())
                                    } else {
                                        null
                                    })
                                    ?: Action.Error(FormatErrorText.Factory.fromMessage(it.errorMessage, false))
                            }
                            is ResponseError.NoCompany -> Action.Error(
                                message = FormatErrorText.Factory.fromResource(
                                    resId = R.string.error_message_no_company,
                                    showRetry = false
                                )
                            )
                            else -> Action.Error(
                                message = FormatErrorText.Factory.generic()
                            )
                        }
                    }

                    .startWith(Action.Progress)
                    .subscribeOn(ioScheduler)
            }
        )

    /**
     * Actions are either requests handled by the transformers or results reduced into State. Some
     * are both: Load and Filter reach the reducer as well as their transformers.
     */
    sealed class Action {
        // Clears transient fields such as error, loading and destination, but keeps the lists,
        // query and title.
        object Reset : Action()
        // Sets loading and clears any error or destination. Each network-backed transformer emits
        // it first.
        object Progress : Action()
        // The query is passed through to the Filter emitted after loading, so a reload keeps the
        // active search.
        data class Load(
            val query: String
        ) : Action()

        // Reduced by storing the query, and handled by the transformer that rebuilds the visible
        // items.
        data class Filter(
            val query: String
        ) : Action()

        // The complete reservation list. Reducing it also recomputes spotsTaken and the title.
        data class AllItems(
            val allItems: List<SlotClientListItem>
        ) : Action()

        // The already filtered and sorted visible list, stored as given.
        data class Items(
            val items: List<SlotClientListItem>
        ) : Action()

        // A plain class, so two requests for the same client are never equal by value.
        class RequestReject(
            val client: SlotClientListItem
        ) : Action()

        // Result of a reject request for a client-initiated reservation; sets the Reject
        // destination and its reservation id.
        data class OpenReject(
            val reservationId: String
        ) : Action()

        data class UndoCheckIn(
            val client: SlotClientListItem
        ) : Action()

        // Handled only by the reducer: opens the spot editor for the given client, with no network
        // call.
        data class EditSpots(
            val client: SlotClientListItem
        ) : Action()

        // spots is forwarded unchanged to the updater; this code does no range check against
        // maxSpots.
        data class SpotCountChanged(
            val reservationId: String,
            val spots: Int
        ) : Action()

        data class MoveReservation(
            val client: SlotClientListItem
        ) : Action()

        // Result of MoveReservation once the slot details have loaded.
        data class MoveReservationReady(
            val client: SlotClientListItem,
            val slotDetails: LanraNexDetails
        ) : Action()

        // Reduced by storing the message and clearing loading.
        data class Error(
            val message: FormatErrorText
        ) : Action()
    }

    /**
     * slotId, maxSpots, numericDate and time have no defaults and must be supplied when the state
     * is created. Every other field starts empty and is filled by reduced actions.
     */
    data class State(
        val slotId: String,
        val maxSpots: Int,
        val spotsTaken: Int = 0,
        val error: FormatErrorText? = null,
        val loading: Boolean = false,
        val destination: Destination? = null,
        val numericDate: String,
        val time: String,
        val rejectReservationId: String? = null,

        val query: String = "",
        val title: FormatText = FormatText.EMPTY,
        val allItems: List<SlotClientListItem> = emptyList(),
        val items: List<SlotClientListItem> = emptyList(),
        val currentSlotDetails: LanraNexDetails? = null,
        val editItem: SlotClientListItem? = null
    )

    /**
     * Set by OpenReject, EditSpots and MoveReservationReady. It is cleared by Reset, Progress,
     * Error, Load, Items and OpenReject's siblings, but not by AllItems or Filter.
     */
    enum class Destination {
        /**
         * Paired with editItem, which holds the client whose spots are being edited.
         */
        EditSpots,
        MoveReservation,
        Reject
    }
}

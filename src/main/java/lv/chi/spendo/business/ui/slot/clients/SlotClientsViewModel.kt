/*
 * Drives a screen listing the clients booked into one slot of a day, Redux style: the epics from
 * getActionTransformers turn command actions into loader calls on an IO scheduler and emit result
 * actions, and reducer folds every action into an immutable State. Loading is a chain:
 * LoadSlotsForDay fetches the day's slots and emits SlotsLoaded then SelectSlot, whose epic finds
 * that slot in State.slots and emits SlotSelected and Load. Epics read State through a supplier
 * when each command arrives, and each request begins with Progress so loading stays on until a
 * result or Error action clears it.
 */
package lv.chi.spendo.business.ui.slot.clients

import api.checkout.ReservationStatus
import app.base.ReduxActionTransformer as Epic
import app.base.ReduxViewModel
import app.lanranex.LanraNex
import app.lanranex.LanraNexDetails
import app.lanranex.Reservation
import app.option.Option
import app.option.of
import app.option.of as toOption
import app.reservation2.ReservationCommentSender
import app.reservation4.CheckInSlotRepository
import app.rx.withDefaultAnimationDelay
import app.rx2.SchedulerProvider
import app.slot2.CompanySlotsLoader
import app.slot2.ParticipantsPdfDownloader
import app.slot2.ReservationUpdater
import app.slot2.ServiceReserver
import app.slot2.SlotDetailsLoader2
import app.slot2.SlotReservationsLoader
import app.slots.SlotClientListItem
import app.slots.SlotClientListItemMapper
import app.slots2.DaySlotItem
import app.time.DateFormatter
import app.util.FormatErrorText
import app.util.FormatErrorText as ErrorText
import app.util.FormatText
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.ofType
import java.util.concurrent.Callable
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.R
import lv.chi.spendo.business.R.string as ErrorStrings
import lv.chi.spendo.business.ui.clients.list.ClientListItem
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Swaps the type parameters of the transformer alias, so PartialStateEpic<State, Action> used by
 * the inner epics is the same type as Epic<Action, State> expected by getActionTransformers.
 */
private typealias PartialStateEpic<S, A> = Epic<A, S>

class SlotClientsViewModel(
    schedulers: SchedulerProvider,
    private val dateConverters: DateFormatter,

    val getSlotReservationsUseCase: SlotReservationsLoader,
    val createReservation: ServiceReserver,
    val cancelReservationUseCase: ReservationCommentSender,
    val checkInReservationUseCase: CheckInSlotRepository,
    val mapSlotReservationToItemUseCase: SlotClientListItemMapper,
    private val updateSlotReservationUseCase: ReservationUpdater,
    val downloadList: ParticipantsPdfDownloader,
    private val getSlotForDay: CompanySlotsLoader,
    private val getSlotDetailsUseCase: SlotDetailsLoader2
) : ReduxViewModel<SlotClientsViewModel.State, SlotClientsViewModel.Action>(schedulers) {

    // This and timeFormatter are built once from dateConverters and used only in SlotListMapper to
    // render each slot's start date into DaySlotItem fields.
    private val dateFormatter: DateTimeFormatter = dateConverters.monthDayTimeFormatter()
    private val timeFormatter: DateTimeFormatter = dateConverters.dottedDateFormatter()

    // The commands turned into requests by the epics in this class are LoadSlotsForDay,
    // SelectSlot, SpotCountChanged, MoveReservation, CheckInClient and DownloadList; the others
    // carry results or UI intents that reducer folds into State, and some, such as ItemClicked or
    // Dismiss, leave State unchanged.
    sealed class Action {
        object Initialize : Action()
        object Refresh : Action()
        data class LoadSlotsForDay(val initialSlotId: String) : Action()
        data class SlotsLoaded(val slots: List<DaySlotItem>) : Action()
        object OpenSlotSelect : Action()
        data class SelectSlot(val slotId: String, val query: String) : Action()
        data class SlotSelected(val selected: DaySlotItem) : Action()
        data class Load(val query: String) : Action()
        data class Filter(val query: String) : Action()
        data class AllItems(val allItems: List<SlotClientListItem>) : Action()
        data class Items(val items: List<SlotClientListItem>) : Action()
        class ItemClicked(val item: SlotClientListItem) : Action()
        data class OpenReject(val reservationId: String) : Action()
        data class CheckInClient(val client: SlotClientListItem) : Action()
        data class ClientSelected(val client: ClientListItem) : Action()
        data class EditSpots(val client: SlotClientListItem) : Action()
        data class SpotCountChanged(val reservationId: String, val spots: Int) : Action()
        data class MoveReservation(val client: SlotClientListItem) : Action()
        data class MoveReservationReady(
            val client: SlotClientListItem,
            val slotDetails: LanraNexDetails
        ) : Action()

        object Dismiss : Action()
        object ShowCheckedIn : Action()
        object Progress : Action()
        object DownloadList : Action()
        object ListDownloaded : Action()

        data class Error(val message: FormatErrorText) : Action()
    }

    // Replaced only through reducer via copy. slots holds every slot of the day while visibleSlots
    // keeps the editable ones; allItems holds the current slot's reservations sorted by
    // sortingName, and items holds what the Items action delivers. destination,
    // rejectReservationId and editItem describe a pending navigation and are reset by Initialize,
    // Refresh, Load, AllItems, Items and Error.
    data class State(
        val date: ZonedDateTime,
        val currentSlotId: String,

        val destination: Destination? = null,
        val error: FormatErrorText? = null,
        val title: String = "",
        val hasMoreSlots: Boolean = false,//there are multiple slots for this day
        val loading: Boolean = false,
        val query: String = "",
        val maxSpots: Int = 0,
        val spotsTaken: Int = 0,
        val numericDate: String = "",
        val time: FormatText = FormatText.empty,
        val listEditable: Boolean = false,
        val slots: List<DaySlotItem> = listOf(),
        val visibleSlots: List<DaySlotItem> = listOf(),
        val allItems: List<SlotClientListItem> = listOf(),
        val items: List<SlotClientListItem> = listOf(),
        val checkInsTitle: FormatText = FormatText.empty,
        val canAddClients: Boolean = false,
        val hasCheckIns: Boolean = false,
        val rejectReservationId: String? = null,
        val currentSlotDetails: LanraNexDetails? = null,
        val editItem: SlotClientListItem? = null
    )

    // Set by reducer when an action asks for navigation: OpenReject, EditSpots,
    // MoveReservationReady, ShowCheckedIn and OpenSlotSelect each pick one of these values.
    enum class Destination {
        CheckedIn,
        EditSpots,
        MoveReservation,
        Reject,
        SlotSelect
    }


    // Each epic is built once on the IO scheduler; CheckInEpic and DownloadListEpic are nested
    // rather than inner classes, so they are handed this view model to reach its public use-case
    // fields.
    private val loadSlotsEffect =
        SlotsForDayEpic(schedulers.io())

    private val slotSelectEffect =
        SlotSelectEpic(schedulers.io())

    private val moveReservationEffect =
        ClientRemoveEpic(schedulers.io())

    private val loadReservationsEffect =
        ReservationsLoadEpic(schedulers.io(), this)

    private val filterItemsEffect =
        ItemsFilterEpic(schedulers.io())

    private val cancelReservationEffect =
        CancelReservationEpic(schedulers.io(), this)

    private val createReservationEffect =
        CreateReservationEpic(
            schedulers.io(),
            this)

    private val checkInEffect =
        CheckInEpic(schedulers.io(), this)

    private val downloadListEffect =
        DownloadListEpic(schedulers.io(), this)

    private val spotCountEffect =
        ReservationUpdateEpic(schedulers.io())

    // Every epic listed here receives the whole action stream and filters it by type, so an epic
    // left out of this list never runs.
    override fun getActionTransformers() = listOf<Epic<SlotClientsViewModel.Action, SlotClientsViewModel.State>>(
        loadSlotsEffect,
        slotSelectEffect,
        loadReservationsEffect,
        filterItemsEffect,
        createReservationEffect,
        cancelReservationEffect,
        downloadListEffect,
        checkInEffect,
        spotCountEffect,
        moveReservationEffect
    )

    // Pure function from an action to the next State. SlotsLoaded keeps every slot in slots but
    // only editable ones in visibleSlots; with three slots of which two are editable, hasMoreSlots
    // becomes true, with one editable it stays false. SelectSlot switches currentSlotId and
    // empties the lists and counts before SlotSelected and the reload fill them again. Commands
    // handled by epics, such as CheckInClient or DownloadList, return state unchanged, and
    // ListDownloaded only clears loading.
    override fun reducer(state: State, action: Action): State = when (action) {
        is Action.SlotsLoaded -> state.copy(
            visibleSlots = action.slots
                .filter { it.editable }
                .toList(),
            slots = action.slots,
            hasMoreSlots = action.slots.filter { it.editable }.size > 1
        )
        is Action.SelectSlot -> state.copy(
            currentSlotId = action.slotId,
            allItems = listOf(),
            items = listOf(),
            spotsTaken = 0,
            hasCheckIns = false,
            canAddClients = false
        )
        is Action.SlotSelected -> state.copy(
            title = action.selected.dateTime,
            maxSpots = action.selected.maxSpots,
            numericDate = action.selected.numericDate,
            time = action.selected.time,
            listEditable = action.selected.editable
        )
        is Action.Initialize -> state.copy(
            loading = false,
            error = null,
            rejectReservationId = null,
            editItem = null,
            destination = null
        )
        is Action.Refresh -> state.copy(
            loading = true,
            error = null,
            rejectReservationId = null,
            editItem = null,
            destination = null
        )
        is Action.Load -> state.copy(
            error = null,
            rejectReservationId = null,
            editItem = null,
            destination = null
        )
        is Action.Filter -> state.copy(
            query = action.query
        )
        is Action.AllItems -> action.allItems
            .filter { it.checkedIn }
            .let { checkedIn ->
                val checkedInCount = checkedIn.sumBy { it.spots }
                // Both counts sum the spots of each reservation, not the number of reservations:
                // items with 2 spots checked in plus 1 and 3 not checked in give a title of 2 and
                // 6, and with maxSpots 8 on an editable list canAddClients is true since 6 < 8; at
                // 8 taken it turns false.
                val spotsTaken = action.allItems.sumBy { it.spots }
                // canAddClients reads listEditable and maxSpots already in state, so it relies on
                // SlotSelected having been reduced before this AllItems; the list is stored sorted
                // with SlotOrderComparator.
                state.copy(
                    allItems = action.allItems.sortedWith(SlotOrderComparator()),
                    checkInsTitle = FormatText.TwoIntArgText(
                        R.string.appointment_business_slot_clients_checked_in_title,
                        checkedInCount,
                        spotsTaken
                    ),
                    canAddClients = state.listEditable && spotsTaken < state.maxSpots,
                    hasCheckIns = checkedInCount > 0,
                    spotsTaken = spotsTaken,
                    loading = false,
                    error = null,
                    rejectReservationId = null,
                    editItem = null,
                    destination = null
                )
            }
        is Action.Items -> state.copy(
            error = null,
            loading = false,
            items = action.items,
            rejectReservationId = null,
            editItem = null,
            destination = null
        )
        is Action.OpenReject -> state.copy(
            rejectReservationId = action.reservationId,
            destination = Destination.Reject,
            error = null,
            loading = false,
            editItem = null
        )
        is Action.EditSpots -> state.copy(
            editItem = action.client,
            destination = Destination.EditSpots
        )
        is Action.Error -> state.copy(
            error = action.message,
            loading = false,
            rejectReservationId = null,
            editItem = null,
            destination = null
        )
        is Action.MoveReservationReady -> state.copy(
            currentSlotDetails = action.slotDetails,
            editItem = action.client,
            destination = Destination.MoveReservation
        )
        is Action.ShowCheckedIn -> state.copy(
            destination = Destination.CheckedIn
        )
        is Action.Progress -> state.copy(
            loading = true
        )
        is Action.OpenSlotSelect -> state.copy(
            destination = Destination.SlotSelect
        )
        is Action.CheckInClient,
        is Action.ItemClicked,
        is Action.SpotCountChanged,
        is Action.LoadSlotsForDay,
        is Action.ClientSelected,
        is Action.MoveReservation,
        is Action.DownloadList,
        is Action.Dismiss -> state
        is Action.ListDownloaded -> state.copy(
            loading = false
        )
    }

	// On each LoadSlotsForDay, loads every slot of State.date; switchMap drops the result of a
	// load still running when a newer LoadSlotsForDay arrives.
	inner class SlotsForDayEpic(private val scheduler: Scheduler) : PartialStateEpic<State, Action> {
		override fun invoke(actions: Observable<Action>, state: () -> State)
											: Observable<out Action> = actions
			.ofType<Action.LoadSlotsForDay>()
			.switchMap(SlotsForDayLoader(state, scheduler))
		
		inner class SlotsForDayLoader(
			private val state: () -> State,
			private val scheduler: Scheduler
		) : Function<Action.LoadSlotsForDay, ObservableSource<Action>> {
			override fun apply(a: Action.LoadSlotsForDay): ObservableSource<Action> {
				// Only the calendar day of State.date is passed on; toLocalDate drops the time and
				// zone.
				val date = state().date.toLocalDate()
				
				// Emits Progress first, then SlotsLoaded and SelectSlot on success, or one Error
				// from SlotListErrorMapper, after which the stream completes without a SelectSlot.
				return getSlotForDay(date)
					.flatMapObservable(SlotListMapper(a))
					.onErrorReturn(SlotListErrorMapper)
					.startWith(Action.Progress)
					.subscribeOn(scheduler)
			}
		}
		
		inner class SlotListMapper(private val a: Action.LoadSlotsForDay) :
									Function<List<LanraNex>, ObservableSource<Action>> {
			override fun apply(slots: List<LanraNex>): ObservableSource<Action> {
				
				// Slots are ordered by start date before mapping, so slots and visibleSlots keep
				// chronological order.
				val slotModels = slots.sortedWith(StartDateComparator())
					.map {
						// start and end become the two arguments of the time-range text resource.
						val start = dateConverters.formatTime(it.startDate)
						val end = dateConverters.formatTime(it.endDate)
						// A slot counts as editable only when its status is Confirmed.
						val editable = it.status == ReservationStatus.Confirmed
						
						// The spots text joins taken and total with a slash, so 3 taken of 10
						// gives 3/10; the raw counts are passed alongside it.
						DaySlotItem(
							it.id,
							dateFormatter.format(it.startDate),
							it.serviceTitle,
							"${it.spotsTaken}/${it.spotsCount}",
							it.spotsTaken,
							it.spotsCount,
							timeFormatter.format(it.startDate),
							FormatText.TwoArgText(R.string.appointment_time_label_format, start, end),
							editable
						)
					}
				
				// SlotSelectEpic looks the slot up in State.slots, so SlotsLoaded has to be
				// reduced before SelectSlot reaches it; emitting them in this order is what
				// provides that.
				return Observable.just(
					Action.SlotsLoaded(slotModels),
					Action.SelectSlot(a.initialSlotId, "")
				)
			}
		}
		
		inner class StartDateComparator : Comparator<LanraNex> {
			override fun compare(left: LanraNex, right: LanraNex): Int =
				compareValues(left.startDate, right.startDate)
		}
	}
	
	// Maps a failed slot-list load to one Error action. The when branches are tested top to
	// bottom, so VersionNotSupportedError is caught before the ResponseError test, and any other
	// exception that is not a ResponseError gets the unknown-error text.
	internal object SlotListErrorMapper : Function<Throwable, Action> {
		override fun apply(error: Throwable): Action {
			
			Logger.d(error, "Error loading slot list.")
			// handlerMap is empty, so the lookup in the Api branch always yields null and Api
			// errors fall through to the code test.
			val handlerMap = emptyMap<Int, (String) -> Action?>()
			
			return when {
				
				error is VersionNotSupportedError -> {
					Action.Error(FormatErrorText.factory.ofResource(ErrorStrings.error_version_not_supported, false))
				}
				
				error !is ResponseError -> {
					Action.Error(FormatErrorText.factory.unknownError())
				}
				
				// The timeout resource is the only case built with true as the second argument;
				// every other resource error passes false.
				error is ResponseError.NetworkTimeout -> {
					Action.Error(
						FormatErrorText.factory.ofResource(
							ErrorStrings.error_network_timeout,
							true
						)
					)
				}
				
				error is ResponseError.Api -> {
					val handlerAction = handlerMap[error.code]?.invoke(error.errorMessage)
					
					// Codes above 500 show the unknown-error text and anything else shows the
					// server's errorMessage: 503 gives the generic text, while 500 and 404 both
					// show errorMessage because the test is strictly greater than 500.
					handlerAction ?: if (error.code > 500) {
						Action.Error(FormatErrorText.factory.unknownError())
					} else {
						null
					} ?: Action.Error(FormatErrorText.factory.ofText(error.errorMessage, false))
				}
				
				error is ResponseError.NoCompany -> {
					Action.Error(FormatErrorText.factory.ofResource(ErrorStrings.error_no_company, false))
				}
				
				error is ResponseError.Network -> {
					Action.Error(FormatErrorText.factory.unknownError())
				}
				
				else -> {
					Action.Error(FormatErrorText.factory.unknownError())
				}
			}
		}
	}
	
	// On SpotCountChanged, sends the new spot count for the reservation in the current slot, then
	// emits Load with the query captured when the change arrived so the list is reloaded; a newer
	// change cancels the one in flight.
	inner class ReservationUpdateEpic(private val scheduler: Scheduler) : PartialStateEpic<State, Action> {
		override fun invoke(actions: Observable<Action>, state: () -> State)
											: Observable<out Action> = actions
			.ofType<Action.SpotCountChanged>()
			.switchMap(ReservationUpdater(state, scheduler))
		
		inner class ReservationUpdater(
			private val state: () -> State,
			private val scheduler: Scheduler
		) : Function<Action.SpotCountChanged, ObservableSource<Action>> {
			override fun apply(a: Action.SpotCountChanged): ObservableSource<Action> {
				val s = state()
				// andThen emits Load only after the update completes; a failure becomes one Error
				// through SlotDataErrorMapper and no reload happens.
				return updateSlotReservationUseCase.updateReservation(
					s.currentSlotId,
					a.reservationId,
					a.spots
				)
					.andThen(Observable.just<Action>(Action.Load(s.query))) //Refresh reservations
					.onErrorReturn(SlotDataErrorMapper)
					.startWith(Action.Progress)
					.subscribeOn(scheduler)
			}
		}
	}
	
	// Same classification as SlotListErrorMapper, logged with a client-removal message; Api codes
	// above 500 get the generic text and lower ones the server message.
	internal object RemoveClientErrorMapper : Function<Throwable, Action> {
		override fun apply(error: Throwable): Action {
			
			Logger.d(error, "Error while removing client from slot.")
			val handlerMap = emptyMap<Int, (String) -> Action?>()
			
			return when {
				
				error is VersionNotSupportedError -> {
					Action.Error(FormatErrorText.factory.ofResource(ErrorStrings.error_version_not_supported, false))
				}
				
				error !is ResponseError -> {
					Action.Error(FormatErrorText.factory.unknownError())
				}
				
				error is ResponseError.NetworkTimeout -> {
					Action.Error(
						FormatErrorText.factory.ofResource(
							ErrorStrings.error_network_timeout,
							true
						)
					)
				}
				
				error is ResponseError.Api -> {
					val handlerAction = handlerMap[error.code]?.invoke(error.errorMessage)
					
					handlerAction ?: if (error.code > 500) {
						Action.Error(FormatErrorText.factory.unknownError())
					} else {
						null
					} ?: Action.Error(FormatErrorText.factory.ofText(error.errorMessage, false))
				}
				
				error is ResponseError.NoCompany -> {
					Action.Error(FormatErrorText.factory.ofResource(ErrorStrings.error_no_company, false))
				}
				
				error is ResponseError.Network -> {
					Action.Error(FormatErrorText.factory.unknownError())
				}
				
				else -> {
					Action.Error(FormatErrorText.factory.unknownError())
				}
			}
		}
	}
	
	// Orders reservations by sortingName with compareValues; AllItems stores allItems in this
	// order.
	class SlotOrderComparator : Comparator<SlotClientListItem> {
		override fun compare(left: SlotClientListItem, right: SlotClientListItem): Int =
			compareValues(left.sortingName, right.sortingName)
	}
	
	// On SelectSlot, finds that slot among the slots already in State and, if present, emits
	// SlotSelected followed by Load with the action's query; an unknown id yields an Error instead
	// and nothing is loaded.
	inner class SlotSelectEpic(private val scheduler: Scheduler) : PartialStateEpic<State, Action> {
		override fun invoke(actions: Observable<Action>, state: () -> State)
											: Observable<out Action> = actions
			.ofType<Action.SelectSlot>()
			.switchMap(SlotSelectionHandler(state, scheduler))
		
		inner class SlotSelectionHandler(
			private val state: () -> State,
			private val scheduler: Scheduler
		) : Function<Action.SelectSlot, ObservableSource<Action>> {
			
			override fun apply(a: Action.SelectSlot): ObservableSource<Action> {
				// State is read once here and handed to SelectedSlotFinder, so the lookup uses the
				// slots as they were when this SelectSlot arrived.
				val s = state()
				
				// fromCallable defers the lookup until subscription, which subscribeOn moves onto
				// the IO scheduler.
				return Observable.fromCallable(SelectedSlotFinder(s, a))
					.flatMap(SelectedSlotResultMapper(a))
					.subscribeOn(scheduler)
			}
		}
		
		inner class SelectedSlotResultMapper(
			private val a: Action.SelectSlot
		) : Function<Option<DaySlotItem>, ObservableSource<Action>> {
			override fun apply(selectedSlot: Option<DaySlotItem>): ObservableSource<Action> {
				val (slot) = selectedSlot
				
				// SlotSelected comes before Load so the reducer has set listEditable and maxSpots
				// before the reservations that follow are counted in AllItems.
				return if (slot != null) {
					Observable.just(
						Action.SlotSelected(slot),
						Action.Load(a.query)
					)
				} else {
					Observable.just(Action.Error(
						FormatErrorText.factory.ofResource(R.string.appointment_business_slot_error)
					))
				}
			}
		}
		
		inner class SelectedSlotFinder(
			private val state: State,
			private val a: Action.SelectSlot
		) : Callable<Option<DaySlotItem>> {
			override fun call(): Option<DaySlotItem> {
				
				// Takes the first slot with a matching id and wraps it in Option; later duplicates
				// are ignored and no match gives an empty Option.
				val s = state.slots.firstOrNull { it.id == a.slotId }
				return s.of()
			}
		}
	}
	
	// On MoveReservation, loads the details of the current slot and emits MoveReservationReady
	// with the client and those details, which the reducer turns into the MoveReservation
	// destination.
	inner class ClientRemoveEpic(private val scheduler: Scheduler) : PartialStateEpic<State, Action> {
		override fun invoke(actions: Observable<Action>, state: () -> State)
											: Observable<out Action> = actions
			.ofType<Action.MoveReservation>()
			.switchMap(ClientRemover(state, scheduler))
		
		inner class ClientRemover(
			private val state: () -> State,
			private val scheduler: Scheduler
		) : Function<Action.MoveReservation, ObservableSource<Action>> {
			override fun apply(a: Action.MoveReservation): ObservableSource<Action> {
				val s = state()
				
				// ReservationFinder looks up State.currentSlotId in State.slots; the client in the
				// action is only carried through to ResultMapper.
				return Observable.fromCallable(ReservationFinder(s))
					.flatMap(SelectedSlotMapper(a))
					.subscribeOn(scheduler)
			}
		}
		
		inner class SelectedSlotMapper(
			private val a: Action.MoveReservation
		) : Function<Option<DaySlotItem>, ObservableSource<Action>> {
			override fun apply(selectedSlot: Option<DaySlotItem>): ObservableSource<Action> {
				val (slot) = selectedSlot
				
				return if (slot != null) {
					// Emits Progress, then either MoveReservationReady or one Error from
					// SlotReservationErrorMapper; withDefaultAnimationDelay is applied to the
					// details request before it becomes an Observable.
					getSlotDetailsUseCase(slot.id)
						.withDefaultAnimationDelay()
						.toObservable()
						.map(ResultMapper(a))
						.onErrorReturn(SlotReservationErrorMapper)
						.startWith(Action.Progress)
				} else {
					// No slot in State.slots matches currentSlotId, so no details request is made.
					Observable.just(Action.Error(
						FormatErrorText.factory.ofResource(R.string.appointment_business_slot_error)
					))
				}
			}
		}
	}
	
	// Same classification as SlotListErrorMapper, logged as a failure to retrieve slot data;
	// ClientRemoveEpic uses it for the slot-details request.
	internal object SlotReservationErrorMapper : Function<Throwable, Action> {
		override fun apply(error: Throwable): Action {
			
			Logger.d(error, "Error while retrieving slot data.")
			val handlerMap = emptyMap<Int, (String) -> Action?>()
			
			return when {
				
				error is VersionNotSupportedError -> {
					Action.Error(FormatErrorText.factory.ofResource(ErrorStrings.error_version_not_supported, false))
				}
				
				error !is ResponseError -> {
					Action.Error(FormatErrorText.factory.unknownError())
				}
				
				error is ResponseError.NetworkTimeout -> {
					Action.Error(
						FormatErrorText.factory.ofResource(
							ErrorStrings.error_network_timeout,
							true
						)
					)
				}
				
				error is ResponseError.Api -> {
					val handlerAction = handlerMap[error.code]?.invoke(error.errorMessage)
					
					handlerAction ?: if (error.code > 500) {
						Action.Error(FormatErrorText.factory.unknownError())
					} else {
						null
					} ?: Action.Error(FormatErrorText.factory.ofText(error.errorMessage, false))
				}
				
				error is ResponseError.NoCompany -> {
					Action.Error(FormatErrorText.factory.ofResource(ErrorStrings.error_no_company, false))
				}
				
				error is ResponseError.Network -> {
					Action.Error(FormatErrorText.factory.unknownError())
				}
				
				else -> {
					Action.Error(FormatErrorText.factory.unknownError())
				}
			}
		}
	}

    // On CheckInClient, checks the reservation in for the current slot and, instead of reloading,
    // emits AllItems with that reservation marked checked in plus Filter with the current query,
    // so the reducer recounts check-ins and the visible list is rebuilt.
    class CheckInEpic(
        private val scheduler: Scheduler,
        private val viewModel: SlotClientsViewModel
    ) : (Observable<SlotClientsViewModel.Action>, () -> SlotClientsViewModel.State) -> Observable<SlotClientsViewModel.Action> {
        override fun invoke(actions: Observable<SlotClientsViewModel.Action>, state: () -> SlotClientsViewModel.State): Observable<SlotClientsViewModel.Action> {
            return actions.ofType(
                SlotClientsViewModel.Action.CheckInClient::class.java
            )
                .switchMap(object: Function<SlotClientsViewModel.Action.CheckInClient, ObservableSource<SlotClientsViewModel.Action>> {
                    override fun apply(it: SlotClientsViewModel.Action.CheckInClient): ObservableSource<SlotClientsViewModel.Action> {
                        // This snapshot supplies the slot id, the item list and the query; the
                        // items are rebuilt from it after the request completes.
                        val stateValue = state()
                        val reservationId = it.client.reservationId
                        return viewModel.checkInReservationUseCase.checkInSlot(stateValue.currentSlotId, reservationId, true)
                            .andThen(
                                Observable.just<SlotClientsViewModel.Action>(
                                    SlotClientsViewModel.Action.AllItems(
                                        stateValue.allItems.map {
                                            // Items are matched by reservationId and every other
                                            // item passes through unchanged; if none matches, the
                                            // list is emitted as it was.
                                            if (it.reservationId == reservationId) {
                                                it.copy(checkedIn = true)
                                            } else {
                                                 it
                                            }
                                        }
                                ),
                                    SlotClientsViewModel.Action.Filter(stateValue.query)
                                )
                            )
                            .onErrorReturn(CheckInErrorMapper)
                            .startWith(SlotClientsViewModel.Action.Progress)
                            .subscribeOn(scheduler)
                    }
                })
        }
    }

    // On DownloadList, downloads the participant list of the current slot; Progress sets loading,
    // and ListDownloaded or an Error from DownloadListErrorMapper clears it.
    class DownloadListEpic(
        private val scheduler: Scheduler,
        private val viewModel: SlotClientsViewModel
    ) : (Observable<SlotClientsViewModel.Action>, () -> SlotClientsViewModel.State) -> Observable<SlotClientsViewModel.Action> {
        override fun invoke(actions: Observable<SlotClientsViewModel.Action>, state: () -> SlotClientsViewModel.State): Observable<SlotClientsViewModel.Action> {
            return actions.ofType(
                SlotClientsViewModel.Action.DownloadList::class.java
            )
                .switchMap(object: Function<SlotClientsViewModel.Action.DownloadList, ObservableSource<SlotClientsViewModel.Action>> {
                    override fun apply(it: SlotClientsViewModel.Action.DownloadList): ObservableSource<SlotClientsViewModel.Action> {
                        return viewModel.downloadList.downloadParticipants(state().currentSlotId)
                            .andThen(
                                Observable.just<SlotClientsViewModel.Action>(
                                    SlotClientsViewModel.Action.ListDownloaded
                                )
                            )
                            .onErrorReturn(DownloadListErrorMapper)
                            .startWith(SlotClientsViewModel.Action.Progress)
                            .subscribeOn(scheduler)
                    }
                })
        }
    }

    // Converts loaded reservations into AllItems using the listEditable flag of the State given at
    // construction, then emits Filter with the Load query, which the reducer stores as
    // State.query.
    class ReservationsMapper(
        private val load: SlotClientsViewModel.Action.Load,
        private val viewModel: SlotClientsViewModel,
        private val state: SlotClientsViewModel.State
    ) : Function<List<Reservation>, ObservableSource<SlotClientsViewModel.Action>> {
        override fun apply(t: List<Reservation>): ObservableSource<SlotClientsViewModel.Action>  {
            return Observable.just<SlotClientsViewModel.Action>(
                SlotClientsViewModel.Action.AllItems(
                    t.map { viewModel.mapSlotReservationToItemUseCase.toListItem(it, state.listEditable) }
                ),
                SlotClientsViewModel.Action.Filter(load.query)
            )
        }
    }

    // Finds the currently selected slot by State.currentSlotId, giving an empty Option when slots
    // no longer contain it.
    class ReservationFinder(
        private val state: SlotClientsViewModel.State
    ) : Callable<Option<DaySlotItem>> {
        override fun call(): Option<DaySlotItem> {
            return state.slots.find { it.id == state.currentSlotId }.toOption()
        }
    }

    // Pairs the loaded details with the client from the MoveReservation action that started the
    // request.
    class ResultMapper(
        private val moveReservation: SlotClientsViewModel.Action.MoveReservation
    ) : Function<LanraNexDetails, SlotClientsViewModel.Action> {
        override fun apply(it: LanraNexDetails): SlotClientsViewModel.Action {
            return SlotClientsViewModel.Action.MoveReservationReady(
                moveReservation.client,
                it
            )
        }
    }
}

// Turns a failed request into an error action shown to the user.
private fun toErrorAction(error: Throwable): SlotClientsViewModel.Action {
    // With this empty handler map, Api errors always reach the code check: above 500 gives the
    // generic text, 500 or below shows the server's errorMessage.
    val handlers = emptyMap<Int, (String) -> SlotClientsViewModel.Action>()
    // Branch order matters: VersionNotSupportedError is matched before the !is ResponseError
    // branch, and the timeout is the only resource text built with true.
    return when (error) {
        is VersionNotSupportedError -> SlotClientsViewModel.Action.Error(ErrorText.fromResource(R.string.error_version_not_supported, false))
        !is ResponseError -> SlotClientsViewModel.Action.Error(ErrorText.generic())
        is ResponseError.NetworkTimeout -> SlotClientsViewModel.Action.Error(ErrorText.fromResource(R.string.error_network_timeout, true))
        is ResponseError.Api -> handlers[error.code]?.invoke(error.errorMessage)
            ?: error.code.takeIf { it > 500 }?.let { SlotClientsViewModel.Action.Error(ErrorText.generic()) }
            ?: SlotClientsViewModel.Action.Error(ErrorText.fromMessage(error.errorMessage, false))
        is ResponseError.NoCompany -> SlotClientsViewModel.Action.Error(ErrorText.fromResource(R.string.error_no_company, false))
        is ResponseError.Network -> SlotClientsViewModel.Action.Error(ErrorText.generic())
        else -> SlotClientsViewModel.Action.Error(ErrorText.generic())
    }
}

/**
 * Logs at error level and delegates to toErrorAction; ReservationUpdateEpic uses it when the spot
 * update fails.
 */
val SlotDataErrorMapper = Function<Throwable, SlotClientsViewModel.Action> { error ->
    Logger.error(error, "Error while retrieving slot client data.")
    toErrorAction(error)
}

/**
 * Logs its own message and delegates to toErrorAction like the other top-level mappers.
 */
val AddClientErrorMapper = Function<Throwable, SlotClientsViewModel.Action> { error ->
    Logger.error(error, "Error while adding client from slot.")
    toErrorAction(error)
}

/**
 * Used by CheckInEpic; any failure becomes one Error, so the locally marked list is never emitted.
 */
private val CheckInErrorMapper = Function<Throwable, SlotClientsViewModel.Action> { error ->
    Logger.error(error, "Error while checking client in")
    toErrorAction(error)
}

/**
 * Used by DownloadListEpic; it logs the same text as SlotDataErrorMapper before delegating to
 * toErrorAction.
 */
private val DownloadListErrorMapper = Function<Throwable, SlotClientsViewModel.Action> { error ->
    Logger.error(error, "Error while retrieving slot client data.")
    toErrorAction(error)
}

/**
 * Logs and maps through toErrorAction like the mappers above.
 */
private val LoadErrorMapper = Function<Throwable, SlotClientsViewModel.Action> { error ->
    Logger.error(error, "Error while retrieving slot client data.")
    toErrorAction(error)
}

package lv.chi.spendo.business.ui.slot.clients

import api.checkout.ReservationStatus
import app.lanranex.LanraNex
import app.slots2.DaySlotItem
import app.util.FormatErrorText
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
import app.option.Option
import app.option.of
import org.threeten.bp.format.DateTimeFormatter
import app.rx.withDefaultAnimationDelay
import app.slot2.CompanySlotsLoader
import app.slots.SlotClientListItem
import lv.chi.spendo.business.R.string as ErrorStrings

class SlotClientsViewModel(
	private val getSlotForDay: CompanySlotsLoader,
	private val updateSlotReservationUseCase: UpdateSlotReservationUseCase,
	private val slotDetailsUseCase: SlotDetailsUseCase,
	private val titleFormatter: DateTimeFormatter,
	private val rejectionReasonDateFormatter: DateTimeFormatter,
	private val dateConverters: DateConverters
) {
	
	inner class SlotsForDayEpic(private val scheduler: Scheduler) : PartialStateEpic<State, Action> {
		override fun invoke(actions: Observable<out Action>, state: () -> State)
											: Observable<out Action> = actions
			.ofType<Action.LoadSlotsForDay>()
			.switchMap(SlotsForDayLoader(state, scheduler))
		
		inner class SlotsForDayLoader(
			private val state: () -> State,
			private val scheduler: Scheduler
		) : Function<Action.LoadSlotsForDay, ObservableSource<Action>> {
			override fun apply(a: Action.LoadSlotsForDay): ObservableSource<Action> {
				// The date is read from state when the load starts, not taken from the action, so
				// the action carries no date of its own.
				val date = state().date.toLocalDate()
				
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
				
				// Slots are sorted by start date before mapping, so the list order does not depend
				// on the loader's order.
				val slotModels = slots.sortedWith(StartDateComparator())
					.map {
						val start = dateConverters.formatTime(it.startDate)
						val end = dateConverters.formatTime(it.endDate)
						// Only confirmed reservations can be edited; any other status yields a
						// read-only item.
						val editable = it.status == ReservationStatus.Confirmed
						
						DaySlotItem(
							it.slotId,
							titleFormatter.format(it.startDate),
							it.serviceTitle,
							"${it.spotsTaken}/${it.spotsCount}",
							it.spotsTaken,
							it.spotsCount,
							rejectionReasonDateFormatter.format(it.startDate),
							FormatText.TwoArgText(R.string.appointment_time_label_format, start, end),
							editable
						)
					}
				
				// SlotsLoaded must come before SelectSlot: the selection epic looks up the slot id
				// in state.slots, which must already hold the new list.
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
	
	internal object SlotListErrorMapper : Function<Throwable, Action> {
		override fun apply(error: Throwable): Action {
			
			Logger.d(error, "Error loading slot list.")
			val handlerMap = emptyMap<Int, (String) -> Action?>()
			
			return when {
				
				// Branch order matters: this check runs before the ResponseError test, so it
				// applies whether or not VersionNotSupportedError is a ResponseError. Moving it
				// below would route it to the unknown-error branch if it is not one.
				error is VersionNotSupportedError -> {
					Action.Error(FormatErrorText.factory.ofResource(ErrorStrings.error_version_not_supported, false))
				}
				
				error !is ResponseError -> {
					Action.Error(FormatErrorText.factory.unknownError())
				}
				
				// Only timeouts build the resource error with true; every other resource error
				// here passes false.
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
					
					// The API branch tries three sources in turn: a handler for the code (the map
					// is empty, so there never is one), then a generic error for codes above 500,
					// else the server's own message as plain text. A 503 shows the unknown error;
					// a 500 or a 404 shows the server's message.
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
	
	inner class ReservationUpdateEpic(private val scheduler: Scheduler) : PartialStateEpic<State, Action> {
		override fun invoke(actions: Observable<out Action>, state: () -> State)
											: Observable<out Action> = actions
			.ofType<Action.SpotCountChanged>()
			.switchMap(ReservationUpdater(state, scheduler))
		
		inner class ReservationUpdater(
			private val state: () -> State,
			private val scheduler: Scheduler
		) : Function<Action.SpotCountChanged, ObservableSource<Action>> {
			override fun apply(a: Action.SpotCountChanged): ObservableSource<Action> {
				// The slot id and query come from state as it was when the change arrived; later
				// state changes do not affect this update.
				val s = state()
				return updateSlotReservationUseCase.updateReservation(
					s.currentSlotId,
					a.reservationId,
					a.spots
				)
					.andThen(Observable.just<Action>(Action.Load(s.query))) //Refresh reservations
					.onErrorReturn(SlotClientErrorMapper)
					.startWith(Action.Progress)
					.subscribeOn(scheduler)
			}
		}
	}
	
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
	
	/**
	 * Orders client items by sortingName.
	 */
	class SlotOrderComparator : Comparator<SlotClientListItem> {
		override fun compare(left: SlotClientListItem, right: SlotClientListItem): Int =
			compareValues(left.sortingName, right.sortingName)
	}
	
	inner class SlotSelectEpic(private val scheduler: Scheduler) : PartialStateEpic<State, Action> {
		override fun invoke(actions: Observable<out Action>, state: () -> State)
											: Observable<out Action> = actions
			.ofType<Action.SelectSlot>()
			.switchMap(SlotSelectionHandler(state, scheduler))
		
		inner class SlotSelectionHandler(
			private val state: () -> State,
			private val scheduler: Scheduler
		) : Function<Action.SelectSlot, ObservableSource<Action>> {
			
			override fun apply(a: Action.SelectSlot): ObservableSource<Action> {
				val s = state()
				
				// The lookup runs on the scheduler and reads a state snapshot taken when the
				// action arrived.
				return Observable.fromCallable(SelectedSlotFinder(s, a))
					.flatMap(SelectedSlotResultMapper(a))
					.subscribeOn(scheduler)
			}
		}
		
		inner class SelectedSlotResultMapper(
			private val a: Action.SelectSlot
		) : Function<Option<DaySlotItem>, ObservableSource<Action>> {
			override fun apply(selectedSlot: Option<DaySlotItem>): ObservableSource<Action> {
				// Destructuring yields null when the Option is empty, which the branch below
				// treats as "slot not found".
				val (slot) = selectedSlot
				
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
			/**
			 * Returns an empty Option when no slot has the id, including when the list is still
			 * empty because slots have not loaded.
			 */
			override fun call(): Option<DaySlotItem> {
				
				val s = state.slots.firstOrNull { it.id == a.slotId }
				return s.of()
			}
		}
	}
	
	inner class ClientRemoveEpic(private val scheduler: Scheduler) : PartialStateEpic<State, Action> {
		override fun invoke(actions: Observable<out Action>, state: () -> State)
											: Observable<out Action> = actions
			.ofType<Action.MoveReservation>()
			.switchMap(ClientRemover(state, scheduler))
		
		inner class ClientRemover(
			private val state: () -> State,
			private val scheduler: Scheduler
		) : Function<Action.MoveReservation, ObservableSource<Action>> {
			override fun apply(a: Action.MoveReservation): ObservableSource<Action> {
				val s = state()
				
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
					// Details are fetched by the found slot's id; errors are mapped to an Error
					// action, so the stream stays alive for later actions.
					slotDetailsUseCase.getSlotDetails(slot.id)
						.withDefaultAnimationDelay()
						.toObservable()
						.map(ResultMapper(a))
						.onErrorReturn(SlotReservationErrorMapper)
						.startWith(Action.Progress)
				} else {
					Observable.just(Action.Error(
						FormatErrorText.factory.ofResource(R.string.appointment_business_slot_error)
					))
				}
			}
		}
	}
	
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
}

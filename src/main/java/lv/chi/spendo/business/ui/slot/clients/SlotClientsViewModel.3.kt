package lv.chi.spendo.business.ui.slot.clients

import app.base.ReduxActionTransformer as Epic
import app.base.ReduxViewModel
import app.lanranex.LanraNexDetails
import app.reservation2.ReservationCommentSender
import app.reservation4.CheckInSlotRepository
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
import app.util.FormatText
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.clients.list.ClientListItem
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Reducer-driven view model for the clients booked into one slot of a day: it loads the day's
 * slots, lists and filters reservations, and opens reject, edit-spots, move and checked-in
 * screens.
 */
class SlotClientsViewModel(
    schedulers: SchedulerProvider,
    private val dateConverters: DateFormatter,

    private val getSlotReservationsUseCase: SlotReservationsLoader,
    private val createReservation: ServiceReserver,
    private val cancelReservationUseCase: ReservationCommentSender,
    private val checkInReservationUseCase: CheckInSlotRepository,
    private val mapSlotReservationToItemUseCase: SlotClientListItemMapper,
    private val updateSlotReservationUseCase: ReservationUpdater,
    private val downloadList: ParticipantsPdfDownloader,
    private val getSlotForDay: CompanySlotsLoader,
    private val getSlotDetailsUseCase: SlotDetailsLoader2
) : ReduxViewModel<SlotClientsViewModel.State, SlotClientsViewModel.Action>(schedulers) {

    /**
     * The two formatter fields come from differently named DateFormatter calls; use them as named
     * when formatting.
     */
    private val dateFormatter: DateTimeFormatter = dateConverters.monthDayTimeFormatter()
    private val timeFormatter: DateTimeFormatter = dateConverters.dottedDateFormatter()

    /**
     * Actions either come from the UI (Refresh, ItemClicked, CheckInClient, EditSpots) or are
     * results emitted by epics (SlotsLoaded, AllItems, Items, Error, MoveReservationReady).
     */
    sealed class Action {
        object Initialize : Action()
        object Refresh : Action()
        // initialSlotId names the slot to start with once the day's slots arrive.
        data class LoadSlotsForDay(val initialSlotId: String) : Action()
        data class SlotsLoaded(val slots: List<DaySlotItem>) : Action()
        object OpenSlotSelect : Action()
        // query travels with the new slot so the existing filter text can be reapplied to the new
        // list.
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
        // Dispatched once the slot details are known, so the move screen opens with both the
        // reservation and its slot.
        data class MoveReservationReady(
            val client: SlotClientListItem,
            val slotDetails: LanraNexDetails
        ) : Action()

        object Dismiss : Action()
        object ShowCheckedIn : Action()

        // Carries a formatted message; the reducer stops loading and drops any pending destination
        // when it arrives.
        data class Error(val message: FormatErrorText) : Action()
    }

    /**
     * currentSlotId and date have no defaults, so the first state must be built with a known slot
     * and day. destination, rejectReservationId and editItem describe one pending screen and are
     * cleared together by most branches.
     */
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

    /**
     * Only one destination is pending at a time; reducers set it to null when new data or an error
     * arrives so a navigation is not replayed.
     */
    enum class Destination {
        CheckedIn,
        EditSpots,
        MoveReservation,
        Reject,
        SlotSelect
    }


    /**
     * The field names here do not match the epic types they hold; what runs is decided by the epic
     * class, not by the field name.
     */
    private val loadSlotsEffect =
        SlotsForDayEpic(schedulers.io(), getSlotForDay)

    private val filterItemsEffect =
        SlotSelectEpic(schedulers.io())

    private val checkInEffect =
        ClientRemoveEpic(schedulers.io(), checkInReservationUseCase)

    private val createReservationEffect =
        ReservationsLoadEpic(schedulers.io(), getSlotReservationsUseCase)

    private val slotSelectEffect =
        ItemsFilterEpic(schedulers.io())

    private val itemsEffect =
        CancelReservationEpic(schedulers.io(), cancelReservationUseCase)

    private val cancelReservationEffect =
        CreateReservationEpic(
            schedulers.io(),
            EpicUtil.slotReservationMapper(createReservation))

    private val rejectEffect =
        CheckInEpic(schedulers.io(), checkInReservationUseCase)

    private val editSpotsEffect =
        DownloadListEpic(schedulers.io(), downloadList)

    private val moveReservationEffect =
        ReservationUpdateEpic(schedulers.io(), getSlotDetailsUseCase)

    /**
     * Every epic here receives each dispatched action alongside the reducer, so an action the
     * reducer leaves unchanged, such as CheckInClient or MoveReservation, still has its effect
     * through these transformers.
     */
    override fun getActionTransformers() = listOf<Epic<SlotClientsViewModel.Action, SlotClientsViewModel.State>>(
        loadSlotsEffect,
        filterItemsEffect,
        createReservationEffect,
        slotSelectEffect,
        cancelReservationEffect,
        itemsEffect,
        editSpotsEffect,
        rejectEffect,
        moveReservationEffect,
        checkInEffect
    )

    /**
     * Pure reducer: each branch only copies state. Actions that only trigger epics return the
     * state unchanged, and the when stays exhaustive over the sealed Action so a new action cannot
     * be added without deciding how state reacts.
     */
    override fun reducer(state: State, action: Action): State = when (action) {
        is Action.SlotsLoaded -> state.copy(
            visibleSlots = action.slots
                .filter { it.isEditable }
                .toList(),
            slots = action.slots,
            hasMoreSlots = action.slots.filter { it.isEditable }.size > 1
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
            listEditable = action.selected.isEditable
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
            .filter { it.isCheckedIn }
            .let { checkedIn ->
                val checkedInCount = checkedIn.sumBy { it.spots }
                // Spots, not reservations, are summed: two reservations of 3 and 2 spots give
                // spotsTaken 5, and the checked-in title then reads as checked-in spots out of 5.
                val spotsTaken = action.allItems.sumBy { it.spots }
                state.copy(
                    allItems = action.allItems.sortedWith(SlotOrderComparator()),
                    checkInsTitle = FormatText.TwoIntArgText(
                        R.string.appointment_business_slot_clients_checked_in_title,
                        checkedInCount,
                        spotsTaken
                    ),
                    canAddClients = state.listEditable && action.allItems.size != state.maxSpots,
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
        is Action.OpenSlotSelect -> state.copy(
            destination = Destination.SlotSelect
        )
        is Action.CheckInClient,
        is Action.ItemClicked,
        is Action.SpotCountChanged,
        is Action.LoadSlotsForDay,
        is Action.ClientSelected,
        is Action.MoveReservation,
        is Action.Dismiss -> state
    }
}

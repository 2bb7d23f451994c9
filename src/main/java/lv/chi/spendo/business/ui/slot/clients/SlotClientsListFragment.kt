/*
 * Shows the clients booked into one slot of a day and lets staff search, check clients in, change
 * their spot counts, move or reject reservations, add clients and switch slots. Every user action
 * becomes an Action passed to viewModel.dispatch, and the store's state stream, subscribed in
 * onCreate, is copied into the observable SlotClientsUiState bound to the layout and into the list
 * adapter. One-time screens are driven by state.destination, and each handler that acts on one
 * then dispatches Initialize. Slots are reloaded in every onResume, and search text is forwarded
 * as Filter between onStart and onStop.
 */
package lv.chi.spendo.business.ui.slot.clients

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.NavigationUI
import app.slots.nav.SlotClientsListFragmentArgs
import app.base.BindingFragment
import clientlist.ClientSelectedListener
import clientlist.SelectClientFragment
import com.google.android.material.appbar.AppBarLayout
import app.databinding2.SlotClientsListBinding2
import app.slots2.DaySlotsAdapter
import ui.decoration.DividerDecoration
import app.navigation.AppNavigator
import app.util.FormatErrorText
import app.util.FormatText
import java.util.concurrent.TimeUnit
import app.ui2.HeaderScrollListener
import lv.chi.common.ui.selectors.SelectSpotCountFragment
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.clients.list.ClientListItem
import lv.chi.spendo.business.ui.slot.move.SlotReservationMoveParams
import app.navigation.NavDestination
import app.navigation.NavigationListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import databinding.rx.toFlowable
import app.slots.SlotClientsListAdapter
import app.time.DateFormatter
import app.ui.util.cornerRadiusFor

/**
 * Besides the screen itself, this fragment is the callback target for the client picker and
 * spot-count dialogs, which it shows on childFragmentManager, and it passes navigation requests on
 * to navigationListener.
 */
class SlotClientsListFragment : BindingFragment<SlotClientsListBinding2>(), AppBarLayout.OnOffsetChangedListener, NavigationListener, ClientSelectedListener, SelectSpotCountFragment.OnSpotCountChangedListener {

    /**
     * Navigation args supply startDate and slotId, which seed the first title, the store's initial
     * State and the slot load in onResume.
     */
    private val paramsViewModel: SlotClientsListFragmentArgs by navArgs()
    private val viewModel: SlotClientsViewModel by viewModel()
    private val dateFormatter: DateFormatter by inject()

    override val layoutResId: Int get() {
        return R.layout.slot_clients_fragment
    }

    override fun onClientSelected(client: ClientListItem) {
        viewModel.dispatch(SlotClientsViewModel.Action.ClientSelected(client))
    }

    override fun back() {
        navigationListener.back()
    }

    /**
     * Holds the values the layout binds to. Query is not written here; it is read by the debounced
     * filter and by the slot picker.
     */
    class SlotClientsUiState {
        val title: ObservableField<String> = ObservableField()
        val showMore: ObservableBoolean = ObservableBoolean(false)

        val loading: ObservableBoolean = ObservableBoolean()
        val query: ObservableField<String> = ObservableField()
        val actionEnabled: ObservableBoolean = ObservableBoolean()

        val emptyVisible: ObservableBoolean = ObservableBoolean(false)
        val checkedInVisible: ObservableBoolean = ObservableBoolean(false)
        val checkInMode: ObservableBoolean = ObservableBoolean(false)

        /**
         * Starts as FormatText.empty, so the summary has a value before the first state arrives.
         */
        val summary: ObservableField<FormatText> = ObservableField(FormatText.empty)
    }

    private val uiState: SlotClientsUiState = SlotClientsUiState()
    /**
     * The last error object seen, compared by reference so one error object repeated across
     * several states raises only one snackbar.
     */
    private var shownError: FormatErrorText? = null
    /**
     * The four callbacks, in order, handle row click, check-in, spot edit and reservation move.
     * Each only dispatches the matching Action with the row passed back by the adapter.
     */
    private val adapter: SlotClientsListAdapter = SlotClientsListAdapter(
            this,
            {
                viewModel.dispatch(SlotClientsViewModel.Action.ItemClicked(it))
            },
            {
                viewModel.dispatch(SlotClientsViewModel.Action.CheckInClient(it))
            },
            {
                viewModel.dispatch(SlotClientsViewModel.Action.EditSpots(it))
            },
            {
                viewModel.dispatch(SlotClientsViewModel.Action.MoveReservation(it))
            }
    )

    override fun onViewBound(binding: SlotClientsListBinding2, savedInstanceState: Bundle?) {
        binding.viewModel = uiState
        NavigationUI.setupWithNavController(binding.toolbar, findNavController())
        // Returns true only for the PDF item, so other menu items stay unhandled here.
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_download_pdf) {
                downloadPdf()
                return@setOnMenuItemClickListener true
            }

            return@setOnMenuItemClickListener false
        }
        binding.titleText.setOnClickListener {
            viewModel.dispatch(SlotClientsViewModel.Action.OpenSlotSelect)
        }
        // Gives the toolbar a date title before any state arrives. The state subscriber later
        // overwrites it with state.title or a fallback string.
        uiState.title.set(dateFormatter.monthDayTimeFormatter().format(paramsViewModel.startDate))
        binding.appBar.addOnOffsetChangedListener(this)
        binding.container.setOnClickListener {
            viewModel.dispatch(SlotClientsViewModel.Action.ShowCheckedIn)
        }
        binding.recyclerView.addOnScrollListener(HeaderScrollListener(binding.toolbar))
        binding.recyclerView.addItemDecoration(DividerDecoration.createDivider(requireContext()))
        binding.recyclerView.adapter = adapter
        binding.addButton.setOnClickListener {
            showClientPicker()
        }
    }

    override fun navigate(destination: NavDestination) {
        navigationListener.navigate(destination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lambda builds the initial State from the navigation args: the day and the slot to
        // show first.
        viewModel.reduxStore {
            SlotClientsViewModel.State(
                    date = paramsViewModel.startDate,
                    currentSlotId = paramsViewModel.slotId
            )
        }.subscribe { state ->
            when (state.destination) {
                SlotClientsViewModel.Destination.EditSpots -> {
                    showSpotCountDialog(state)
                }

                SlotClientsViewModel.Destination.Reject -> {
                    showDocument(state)
                }

                SlotClientsViewModel.Destination.SlotSelect -> {
                    showSlotPicker(state)
                }

                SlotClientsViewModel.Destination.CheckedIn -> {
                    openCheckIn(state)
                }
                SlotClientsViewModel.Destination.MoveReservation -> {
                    openMoveReservation(state)
                }
                else -> {
                }
            }

            // A blank store title falls back to the generic participants title, not to the
            // formatted date set in onViewBound.
            uiState.title.set(state.title.ifBlank {
                getString(R.string.appointment_business_slot_participants_title)
            })
            uiState.showMore.set(state.hasMoreSlots)
            uiState.loading.set(state.loading)
            // Adding clients is enabled only when nothing is loading and the state allows it.
            uiState.actionEnabled.set(!state.loading && state.canAddClients)

            adapter.setItems(state.items)

            // Example: with 3 clients in allItems, a filter that leaves items empty, and loading
            // false, emptyVisible and checkedInVisible below are both true. With allItems empty,
            // only emptyVisible is true.
            uiState.emptyVisible.set(
                    !state.loading && (state.allItems.isEmpty() || state.items.isEmpty())
            )
            uiState.checkedInVisible.set(
                    state.allItems.isNotEmpty() && state.items.isEmpty()
            )
            uiState.checkInMode.set(state.hasCheckIns)

            uiState.summary.set(state.checkInsTitle)
            // The retry button replays the last action. The reference check keeps the snackbar
            // from showing again for the same error object.
            state.error?.takeIf { it !== shownError }?.let { showErrorSnackBar(it) { viewModel.replayLastAction() } }
            // This is also updated when the error is null, so after the error clears, any later
            // error object shows again.
            shownError = state.error
        }.untilDestroy()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Elevation is derived from the collapse progress: total scroll range against the current
        // offset. The safe call skips the update when no binding exists.
        binding?.appBar?.elevation = cornerRadiusFor(
                appBarLayout.totalScrollRange, verticalOffset,
                resources
        )
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from the reject, move or check-in screens loads the
        // day's slots again from the args' slotId.
        viewModel.dispatch(SlotClientsViewModel.Action.LoadSlotsForDay(
                initialSlotId = paramsViewModel.slotId
        ))
    }

    override fun onStart() {
        super.onStart()

        // The first emission is skipped. After that, debounce waits until the query has been still
        // for 300 ms, so only the last text of a burst dispatches Filter. A null query is sent as
        // an empty string. The subscription is rebuilt in each onStart.
        uiState.query.toFlowable()
                .skip(1L)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    viewModel.dispatch(SlotClientsViewModel.Action.Filter(it.get().orEmpty()))
                }.bindUntilStop()
    }

    override fun openLink(link: String) {
        navigationListener.openLink(link)
    }

    override fun onSpotCountChanged(reservationId: String, spots: Int) {
        viewModel.dispatch(SlotClientsViewModel.Action.SpotCountChanged(reservationId, spots))
    }

    /**
     * The chosen client comes back through onClientSelected, which dispatches ClientSelected.
     */
    private fun showClientPicker() {
        SelectClientFragment.newInstance()
                .show(
                        childFragmentManager,
                        "select_client"
                )
    }

    private fun showDocument(state: SlotClientsViewModel.State) {
        // Nothing happens, Initialize included, when the state names no reservation to reject.
        state.rejectReservationId?.let { rejectReservationId ->
            navigate(
                    AppNavigator.rejectAppointment(
                            rejectReservationId, state.numericDate,
                            state.time.resolve(requireContext())
                    )
            )

            viewModel.dispatch(SlotClientsViewModel.Action.Initialize)
        }
    }

    private fun showSpotCountDialog(state: SlotClientsViewModel.State) {
        // The dialog needs the item being edited. Without it, no dialog is shown and Initialize is
        // not dispatched. The chosen count returns through onSpotCountChanged.
        if (state.editItem != null) {
            SelectSpotCountFragment.newInstance(
                    SelectSpotCountFragment.SelectSpotCountArgs(
                            reservationId = state.editItem.reservationId,
                            spots = state.editItem.spots,
                            maxSpots = state.maxSpots,
                            avatar = state.editItem.avatar,
                            firstName = state.editItem.firstName,
                            lastName = state.editItem.lastName,
                            contact = state.editItem.contact,
                            isDrarotorUser = state.editItem.isDrarotorUser,
                            totalTakenSpots = state.spotsTaken,
                            name = state.editItem.name,
                            showClient = true
                    )
            ).show(
                    childFragmentManager,
                    "spotSelect"
            )

            viewModel.dispatch(SlotClientsViewModel.Action.Initialize)
        }
    }


    private fun downloadPdf() {
        // The download is started with DownloadList, then the user is told right away.
        viewModel.dispatch(SlotClientsViewModel.Action.DownloadList)
        showMessage(FormatText.NoArgText(R.string.download_started), -1, buttonText = R.string.info_dialog_close)
    }

    private fun openMoveReservation(state: SlotClientsViewModel.State) {
        // Both the edited reservation and the current slot details are needed. The calendar id may
        // be null, and originalDate keeps only the date part of the slot start.
        if (state.editItem != null && state.currentSlotDetails != null) {
            navigationListener.navigate(
                    AppNavigator.slotReservationMove(
                            SlotReservationMoveParams(
                                    companyId = state.currentSlotDetails.companyId,
                                    serviceId = state.currentSlotDetails.serviceId,
                                    calendarId = state.currentSlotDetails.calendar?.id,
                                    reservationId = state.editItem.reservationId,
                                    originalDate = state.currentSlotDetails.startDate.toLocalDate(),
                                    spots = state.editItem.spots
                            )
                    )
            )
            viewModel.dispatch(SlotClientsViewModel.Action.Initialize)
        }
    }

    /**
     * Unlike the other handlers, this has no guard, so it navigates and dispatches Initialize on
     * every CheckedIn destination.
     */
    private fun openCheckIn(state: SlotClientsViewModel.State) {
        navigationListener.navigate(
                AppNavigator.slotCheckedInClients(
                        state.currentSlotId, state.maxSpots, state.numericDate
                        , state.time.resolve(requireContext())
                )
        )
        viewModel.dispatch(SlotClientsViewModel.Action.Initialize)
    }

    private fun showSlotPicker(state: SlotClientsViewModel.State) {
        // With no other slots to choose, the method returns before dispatching Initialize.
        if (!state.hasMoreSlots) {
            return
        }

        // Only editable slots are offered. The click index `which` refers to this filtered list,
        // so the id must be read from items and not from state.slots.
        val items = state.slots.filter { it.editable }
        DaySlotsAdapter(requireContext(), items).let {
            AlertDialog.Builder(requireContext())
                    .setAdapter(it) { dialog, which ->
                        viewModel.dispatch(
                                SlotClientsViewModel.Action.SelectSlot(
                                        slotId = items[which].id,
                                        query = uiState.query.get().orEmpty()
                                )
                        )
                        dialog.dismiss()
                    }
                    .show()
        }

        // Dispatched as soon as the dialog is shown, before the user picks a slot.
        viewModel.dispatch(SlotClientsViewModel.Action.Initialize)
    }
}

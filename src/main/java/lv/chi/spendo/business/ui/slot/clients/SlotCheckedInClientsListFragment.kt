/*
 * Shows the clients checked in to one slot and turns user input into actions on a store-backed
 * feature whose emitted states drive the screen. The feature's store is seeded from navigation
 * arguments in onCreate, and each emitted state goes to render, which updates the list, title and
 * error and carries out any pending destination. Row buttons, the search field and the spot-count
 * dialog all send their input back to the feature through dispatch. Loading happens on every
 * resume, and filtering is tied to the started lifecycle.
 */
package lv.chi.spendo.business.ui.slot.clients

import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.databinding.ObservableBoolean
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import app.databinding2.SlotClientsListBinding
import app.navigation.AppNavigator
import app.slots.SlotClientsListAdapter
import app.slots.nav.SlotCheckedInClientsListFragmentArgs as SlotCheckedInClientsFragmentArgs
import app.ui.util.cornerRadiusFor
import app.util.FormatErrorText
import app.ui2.HeaderScrollListener
import com.google.android.material.appbar.AppBarLayout
import lv.chi.common.ui.selectors.SelectSpotCountFragment
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.slot.move.SlotReservationMoveParams
import databinding.rx.toFlowable
import ui.decoration.DividerDecoration
import java.util.concurrent.TimeUnit
import app.navigation.NavDestination
import app.navigation.NavigationListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class SlotCheckedInClientsListFragment : BindingFragment<SlotClientsListBinding>(), AppBarLayout.OnOffsetChangedListener, SelectSpotCountFragment.OnSpotCountChangedListener, NavigationListener {

    private val args: SlotCheckedInClientsFragmentArgs by navArgs()
    private val feature: SlotClientsFeature by viewModel()
    /**
     * Holds the search text and a loading flag; it is set as the layout's viewModel in
     * onViewBound, and the query is read again on resume and on every change.
     */
    private val uiState = ClientsState()
    /**
     * Remembers the last error object passed to render, so the same instance in later states does
     * not show the snackbar again.
     */
    private var shownError: FormatErrorText? = null

    override val layoutResId = R.layout.slot_checked_in_clients_fragment

    override fun onViewBound(binding: SlotClientsListBinding, savedInstanceState: Bundle?) {
        binding.viewModel = uiState
        binding.toolbar.setupWithNavController(findNavController())
        binding.appBarLayout.addOnOffsetChangedListener(this)
        binding.recyclerView.addOnScrollListener(HeaderScrollListener(binding.toolbar))
        binding.recyclerView.addItemDecoration(DividerDecoration.createDivider(requireContext()))
        // The adapter property is set when the fragment is constructed, so it already exists here
        // even though it is declared further down.
        binding.recyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lambda supplies the initial state from the navigation arguments; the subscription
        // lives until the fragment is destroyed, not just until its view is.
        feature.reduxStore {
            SlotClientsFeature.State(
                    slotId = args.slotId,
                    maxSpots = args.spotsTotal,
                    numericDate = args.numericDate,
                    time = args.time
            )
        }
                .subscribe { render(it) }
                .untilDestroy()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        bindingOrNull?.appBarLayout?.let {
            it.elevation = cornerRadiusFor(appBarLayout.totalScrollRange, verticalOffset, resources)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume using the current search text, or an empty string when nothing
        // has been typed yet.
        feature.dispatch(SlotClientsFeature.Action.Load(uiState.query.get() ?: ""))
    }

    override fun onStart() {
        // This subscription is disposed at stop and created again at start, so filtering only runs
        // while the fragment is started.
        super.onStart()
        // Skip the current value and wait for typing to settle before filtering
        uiState.query.toFlowable()
                .skip(1)
                .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
                .subscribe { feature.dispatch(SlotClientsFeature.Action.Filter(it.get() ?: "")) }
                .bindUntilStop()
    }

    /**
     * Each row callback dispatches a matching feature action with the value the adapter passes in;
     * navigationListener = this routes row navigation through this fragment's forwarding methods.
     */
    private val adapter = SlotClientsListAdapter(
            navigationListener = this,
            cancelAction = { feature.dispatch(SlotClientsFeature.Action.RequestReject(it)) },
            checkInAction = { feature.dispatch(SlotClientsFeature.Action.UndoCheckIn(it)) },
            editAction = { feature.dispatch(SlotClientsFeature.Action.EditSpots(it)) },
            moveAction = { feature.dispatch(SlotClientsFeature.Action.MoveReservation(it)) }
    )

    private fun render(state: SlotClientsFeature.State) {
        // A pending destination is handled before the list is submitted; a null destination means
        // nothing is pending.
        when (state.destination) {
            SlotClientsFeature.Destination.Reject -> handleReject(state)
            SlotClientsFeature.Destination.EditSpots -> handleEditSpots(state)
            SlotClientsFeature.Destination.MoveReservation -> handleMove(state)
            null -> Unit
        }
        adapter.submitList(state.items)
        bindingOrNull?.toolbar?.title = state.title.resolve(requireContext())
        // Identity comparison: if error E arrives, the snackbar shows once; if a later state still
        // holds E, nothing is shown; if the error becomes null and E comes back, it shows again.
        // The snackbar action replays the feature's last action.
        state.error?.takeIf { it !== shownError }?.let { showErrorSnackBar(it) { feature.replayLastAction() } }
        shownError = state.error
    }

    private fun handleReject(state: SlotClientsFeature.State) {
        // Navigates only when a reservation id is present; unlike the other two handlers, this one
        // does not dispatch Reset.
        if (state.rejectReservationId != null) {
            navigate(
                    AppNavigator.rejectAppointment(
                            id = state.rejectReservationId,
                            date = state.numericDate,
                            time = state.time)
            )
        }
    }

    private fun handleEditSpots(state: SlotClientsFeature.State) {
        // Opens the spot-count dialog with the row's client data, plus the slot's taken and
        // maximum spots. Reset is dispatched in the same pass after the dialog is shown.
        if (state.editItem != null) {
            with(state.editItem) {
                SelectSpotCountFragment.newInstance(
                        SelectSpotCountFragment.SelectSpotCountArgs(
                                reservationId = reservationId,
                                spots = spots,
                                totalTakenSpots = state.spotsTaken,
                                maxSpots = state.maxSpots,
                                showClient = true,
                                avatar = avatar,
                                name = name,
                                firstName = firstName,
                                lastName = lastName,
                                contact = contact,
                                isDrarotorUser = isDrarotorUser
                        )
                )
            }
                    .show(childFragmentManager, "spotSelect")
            feature.dispatch(SlotClientsFeature.Action.Reset)
        }
    }

    private fun handleMove(state: SlotClientsFeature.State) {
        // Navigates only when both the row and the slot details are known; calendarId may be null,
        // and originalDate keeps just the date part of the slot start.
        if (state.editItem != null && state.currentSlotDetails != null) {
            navigationListener.navigate(
                    AppNavigator.slotReservationMove(
                            params = SlotReservationMoveParams(
                                    companyId = state.currentSlotDetails.companyId,
                                    serviceId = state.currentSlotDetails.serviceId,
                                    calendarId = state.currentSlotDetails.calendar?.id,
                                    reservationId = state.editItem.reservationId,
                                    originalDate = state.currentSlotDetails.startDate.toLocalDate(),
                                    spots = state.editItem.spots
                            )
                    )
            )
            feature.dispatch(SlotClientsFeature.Action.Reset)
        }
    }

    /**
     * Receives the dialog's result through the listener interface this fragment implements, and
     * forwards the reservation id and new count to the feature.
     */
    override fun onSpotCountChanged(reservationId: String, newSpotCount: Int) {
        feature.dispatch(SlotClientsFeature.Action.SpotCountChanged(reservationId, newSpotCount))
    }

    /**
     * These overrides forward to navigationListener, so the adapter can navigate without holding
     * it directly.
     */
    override fun navigate(destination: NavDestination) = navigationListener.navigate(destination)

    override fun back() = navigationListener.back()

    override fun openLink(link: String) = navigationListener.openLink(link)

    class ClientsState {
        val loading = ObservableBoolean()
        val query = ObservableField<String>()
    }

    companion object {
        /**
         * Milliseconds of quiet after the last keystroke. For example, typing "a", "ab", "abc"
         * with short gaps produces a single Filter("abc").
         */
        private const val DEBOUNCE_TIME = 300L
    }
}

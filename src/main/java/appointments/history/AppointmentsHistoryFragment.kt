/*
 * Shows a reservation history list that can be narrowed with seven filter chips, driven by a
 * ReservationHistoryStore. Each chip click goes through applyFilter, which reads the FilterState
 * selection flags at that moment and turns them into a filter list. That list is stored in
 * selectedFilters and dispatched as a Filter action. Store state flows back through
 * onStateChanged, which fills the adapter and sets the observable flags that the bound layout
 * shows. On resume the current selection is reloaded, and each push reservation update reloads it
 * again while the fragment is resumed.
 */
package appointments.history

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import app.base.BindingFragment
import app.databinding2.FilterChipsBinding
import appointments.history.HistoryFilter.All
import appointments.history.HistoryFilter.AwaitingPayment
import appointments.history.HistoryFilter.Cancelled
import appointments.history.HistoryFilter.Finished
import appointments.history.HistoryFilter.Missed
import appointments.history.HistoryFilter.Rejected
import appointments.history.HistoryFilter.Reviewed
import appointments.history.ReservationHistoryStore.Action.Filter
import appointments.history.ReservationHistoryStore.Action.LoadHistory
import appointments.ui.AppointmentsAdapter
import appointments.ui.DetailsListener
import lv.chi.spendo.business.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import push.PushChannelRouter as PushUpdateTracker
import ui.decoration.DividerDecoration

class AppointmentsHistoryFragment : BindingFragment<FilterChipsBinding>(), DetailsListener {

    companion object factory {
        fun create() = AppointmentsHistoryFragment()
    }

    /**
     * Observable UI state bound to the layout as its viewModel; it is owned by the fragment
     * instance rather than by the view, so chip selection lasts across view rebinding.
     */
    class FilterState {
        /**
         * Starts as {All} to agree with allSelected being true, so the first LoadHistory requests
         * All.
         */
        val selectedFilters = mutableSetOf(All)

        val showLoading = ObservableBoolean()
        val shouldShowEmptyState = ObservableBoolean(false)
        /**
         * Set from the unfiltered allReservations in onStateChanged, unlike shouldShowEmptyState,
         * which follows the filtered list.
         */
        val mixed = ObservableBoolean(false)
        val allSelected = ObservableBoolean(true)
        val awaitingPaymentSelected = ObservableBoolean()
        val cancelledSelected = ObservableBoolean()
        val finishedSelected = ObservableBoolean()
        val reviewedSelected = ObservableBoolean()
        val missedSelected = ObservableBoolean()
        val rejectedSelected = ObservableBoolean()
    }

    override val layoutResId = R.layout.appointments_history_fragment

    private val viewModel: ReservationHistoryStore by viewModel()
    private val pushUpdateTracker: PushUpdateTracker by inject()
    /**
     * Created once per fragment and detached in onBeforeUnbind, so one adapter outlives each bound
     * view.
     */
    private val historyAdapter = AppointmentsAdapter(this)
    private val filterState = FilterState()

    override fun onViewBound(binding: FilterChipsBinding, savedInstanceState: Bundle?) {
        with(binding) {
            viewModel = filterState
            chipList.adapter = historyAdapter

            chipList.addItemDecoration(DividerDecoration.createDivider(requireContext()))
            // Chip order does not follow filter order: chipFifth maps to Missed and chipSixth to
            // Rejected.
            chipFirst.setOnClickListener(::onAllClicked)
            chipSecond.setOnClickListener(::onAwaitingPaymentClicked)
            chipThird.setOnClickListener(::onCancelledClicked)
            chipFourth.setOnClickListener(::onFinishedClicked)
            chipSixth.setOnClickListener(::onRejectedClicked)
            chipFifth.setOnClickListener(::onMissedClicked)
            chipSeventh.setOnClickListener(::onReviewedClicked)
        }
    }

    override fun onBeforeUnbind(binding: FilterChipsBinding) {
        binding.chipList.adapter = null
    }

    override fun onDetailsRequested(deepLink: String) {
        navigationListener.openLink(deepLink)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed in onCreate so the subscription lasts until destroy; onStateChanged only
        // updates filterState and the adapter, neither of which needs a bound view.
        bindUntilDestroy(viewModel.state().subscribe(::onStateChanged))
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "History")
        // Every resume reloads with the last applied filters, not only the first one.
        viewModel.dispatch(LoadHistory(filterState.selectedFilters.toList()))
        // Active only between resume and pause; the emitted reservation id is ignored and the
        // whole filtered list is reloaded.
        bindUntilPause(pushUpdateTracker.reservationUpdates().subscribe(::onFilterUpdate))
    }

    private fun onAllClicked(v: View) {
        applyFilter(true, "all")
    }

    private fun onAwaitingPaymentClicked(v: View) {
        applyFilter(false, "awaitingPayment")
    }

    private fun onCancelledClicked(v: View) {
        applyFilter(false, "cancelled")
    }

    private fun onFinishedClicked(v: View) {
        applyFilter(false, "finished")
    }

    private fun onRejectedClicked(v: View) {
        applyFilter(false, "rejected")
    }

    private fun onMissedClicked(v: View) {
        applyFilter(false, "missed")
    }

    private fun onReviewedClicked(v: View) {
        applyFilter(false, "reviewed")
    }

    /**
     * When the All chip is clicked and allSelected is still true, the other six flags are cleared
     * and [All] is applied; if allSelected is false, the list stays empty and Filter(empty) is
     * dispatched. For any other chip, e.g. with Cancelled and Missed selected, the result is
     * [Cancelled, Missed], and clearing both brings All back.
     */
    private fun applyFilter(isAllFilter: Boolean, source: String) {
        val newFilters = mutableListOf<HistoryFilter>()

        if (isAllFilter) {
            sharedViewModel.logEvent("history_all_clicked")
            if (filterState.allSelected.get()) {
                newFilters += All
                resetFilters()
            }
        } else {
            // Every other selection should unselect the "All" filter
            filterState.allSelected.set(false)
            sharedViewModel.logEventWithParams(
                "history_filter_clicked",
                "filter" to source
            )

            // The order of these checks fixes the order of the list: AwaitingPayment, Cancelled,
            // Finished, Rejected, Missed, Reviewed, which differs from the enum's order.
            if (filterState.awaitingPaymentSelected.get()) {
                newFilters += AwaitingPayment
            }
            if (filterState.cancelledSelected.get()) {
                newFilters += Cancelled
            }
            if (filterState.finishedSelected.get()) {
                newFilters += Finished
            }
            if (filterState.rejectedSelected.get()) {
                newFilters += Rejected
            }
            if (filterState.missedSelected.get()) {
                newFilters += Missed
            }
            if (filterState.reviewedSelected.get()) {
                newFilters += Reviewed
            }

            // If no other filter is selected, then "All" should be applied again
            if (newFilters.isEmpty()) {
                filterState.allSelected.set(true)
                newFilters += All
            }
        }

        // The set is replaced, not merged, so resume and push reloads reuse exactly the list last
        // dispatched.
        filterState.selectedFilters.clear()
        filterState.selectedFilters += newFilters
        viewModel.dispatch(Filter(newFilters))
    }

    private fun onStateChanged(state: ReservationHistoryStore.State) {
        historyAdapter.submitList(state.reservations)
        filterState.shouldShowEmptyState.set(state.reservations.isEmpty())
        filterState.mixed.set(state.allReservations.isEmpty())
        filterState.showLoading.set(state.loading)

        // Any error in the state shows a snackbar whose action calls retry on the store.
        state.error?.let { error ->
            showErrorSnackBar(error) { viewModel.retry() }
        }
    }

    private fun onFilterUpdate(reservationId: String) {
        viewModel.dispatch(LoadHistory(filterState.selectedFilters.toList()))
    }

    /**
     * Clears only the six specific flags; allSelected is left for the caller to manage.
     */
    private fun resetFilters() {
        filterState.awaitingPaymentSelected.set(false)
        filterState.cancelledSelected.set(false)
        filterState.finishedSelected.set(false)
        filterState.missedSelected.set(false)
        filterState.rejectedSelected.set(false)
        filterState.reviewedSelected.set(false)
    }
}

/*
 * Shows the store's reservation list in a recycler view, copies its loading and empty flags into a
 * small observable holder bound to the layout, and turns taps on rows into store actions or
 * navigation. The state subscription is made in onCreate and kept until destroy. Each resume
 * dispatches Loaded, and until the next pause every push about reservations dispatches it again.
 * When a state carries a checkout option reservation id, a PaymentOptionDialog is shown as a
 * child, and it answers through openRating or openReservation here.
 */
package app.reservations

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import app.base.BindingFragment
import app.databinding2.FabListBinding
import app.navigation.AppNavigator
import app.navigation.NavDestination
import app.navigation.NavigationListener
import appointments.ui.AppointmentsAdapter
import appointments.ui.DetailsListener
import appointments.ui.ReservationListener
import appointments.ui.SlotListener
import io.PaymentOptionDialog
import lv.chi.spendo.business.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import push.PushChannelRouter
import ui.decoration.DividerDecoration

/**
 * The alerts tab's upcoming list: requests to confirm or reject, past bookings and slots to finish,
 * then the upcoming ones.
 */
class ListScreen : BindingFragment<FabListBinding>(), PaymentOptionDialog.PaymentOptionListener,
    NavigationListener {

    companion object factory {
        fun create() = ListScreen()
    }

    /**
     * availability: the list is empty; state: loading.
     */
    class ListViewModel {
        /**
         * Starts false, so the empty message stays hidden until the first state says the list is
         * empty; state starts true, so loading shows until then.
         */
        val availability = ObservableBoolean(false)
        val state = ObservableBoolean(true)
    }

    override val layoutResId = R.layout.appointments_upcoming_fragment

    /**
     * Taken from Koin as a view model, so the store outlives the view and keeps its state while
     * the view is rebuilt.
     */
    private val store: ReservationListStore by viewModel()
    private val pushUpdateTracker: PushChannelRouter by inject()
    private val listViewModel = ListViewModel()

    /**
     * Made once per fragment and kept across views; onBeforeUnbind detaches it from each old
     * RecyclerView.
     */
    private val adapter = AppointmentsAdapter(
        DetailsListener { navigationListener.openLink(it) },
        object : ReservationListener {
            override fun onReservationTap(reservationId: String) {
                store.dispatch(ReservationListStore.Action.ConfirmReservation(reservationId))
            }

            // Both branches pass the negation of forPayment, so a row for payment sends false.
            // Only the finishWithCheckout case leaves the list; the other asks the store to
            // finish.
            override fun onReservationStatusChange(id: String, finishWithCheckout: Boolean, isRegisteredUser: Boolean, forPayment: Boolean) {
                if (finishWithCheckout) {
                    navigationListener.navigate(AppNavigator.checkout(id, !forPayment))
                } else {
                    store.dispatch(ReservationListStore.Action.FinishPressed(id, isRegisteredUser, !forPayment))
                }
            }

            override fun onReservationReschedule(id: String, date: String, time: String) {
                navigationListener.navigate(AppNavigator.rejectAppointment(id, date, time))
            }
        },
        object : SlotListener {
            override fun onSlotCancel(slotId: String) {
                store.dispatch(ReservationListStore.Action.CancelSlot(slotId))
            }

            override fun onSlotEdit(slotId: String) {
                navigationListener.navigate(AppNavigator.slot(slotId))
            }
        }
    )

    override fun onViewBound(binding: FabListBinding, savedInstanceState: Bundle?) {
        binding.setViewModel(listViewModel)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerDecoration.createDivider(requireContext()))
        binding.fab.setOnClickListener { navigationListener.navigate(AppNavigator.codeScanner()) }
    }

    override fun onBeforeUnbind(binding: FabListBinding) {
        // The adapter outlives the view, and detaching it lets the RecyclerView drop its
        // registration with the adapter.
        binding.recyclerView.adapter = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed in onCreate rather than per view, so states keep reaching the adapter and
        // flags while the view is rebuilt.
        bindUntilDestroy(store.state().subscribe(::onStateChanged))
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "Upcoming")
        // A reload on every return to the screen; the push subscription below is bound until
        // pause, so no reloads run in the background.
        store.dispatch(ReservationListStore.Action.Loaded)
        bindUntilPause(pushUpdateTracker.reservationUpdates().subscribe { store.dispatch(ReservationListStore.Action.Loaded) })
    }

    private fun onStateChanged(state: ReservationListStore.State) {
        listViewModel.state.set(state.loading)
        listViewModel.availability.set(state.reservations.isEmpty())
        adapter.submitList(state.reservations)
        // The snackbar action replays the store's last action, so a failed confirm or cancel can
        // be retried as it was.
        state.error?.let { showErrorSnackBar(it) { store.replayLastAction() } }
        // The dialog is shown once for the id, and Reset is dispatched right after so the store
        // can drop this one-shot request before the next state arrives.
        state.checkoutOptionReservationId?.let {
            PaymentOptionDialog.newInstance(it).show(childFragmentManager, "payment_option")
            store.dispatch(ReservationListStore.Action.Reset)
        }
    }

    /**
     * These pass-throughs let child dialogs that treat this fragment as their NavigationListener
     * reach the host's navigation.
     */
    override fun navigate(destination: NavDestination) = navigationListener.navigate(destination)

    override fun openLink(link: String) = navigationListener.openLink(link)

    override fun back() = navigationListener.back()

    /**
     * The in-app payment choice: checkout opens with false and true as its flags.
     */
    override fun openReservation(reservationId: String) {
        navigationListener.navigate(AppNavigator.checkout(reservationId, false, true))
    }

    /**
     * The pay on the spot choice: the store finishes the reservation with false passed.
     */
    override fun openRating(reservationId: String) {
        store.dispatch(ReservationListStore.Action.FinishReservation(reservationId, false))
    }
}

/*
 * Shows one client's reservations as a list. In onCreate the store is created from the client id
 * in the navigation arguments, and each state it emits sets the loading flag in ReservationsState
 * and sends the reservations to the adapter. Every onStart dispatches a refresh, so the list
 * reloads whenever the screen becomes visible again. A request for an item's details passes that
 * item's deep link to the navigation listener.
 */
package lv.chi.spendo.business.ui.clients.reservations

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.navigation.fragment.navArgs
import app.base.BindingFragment
import app.databinding2.ClientReservationsBinding
import app.reservations.client.ClientReservationsFragmentArgs
import app.reservations.client.ClientReservationsStore
import app.ui2.HeaderScrollListener
import appointments.ui.AppointmentsAdapter
import appointments.ui.DetailsListener
import lv.chi.spendo.business.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClientReservationsFragment : BindingFragment<ClientReservationsBinding>(), DetailsListener {

    override val layoutId: Int = R.layout.client_reservations_fragment
    /**
     * The layout's viewModel variable is bound to this holder of the loading flag, not to the
     * store itself.
     */
    private val state = ReservationsState()
    private val viewModel: ClientReservationsStore by viewModel()
    private val argsViewModel by navArgs<ClientReservationsFragmentArgs>()
    /**
     * The adapter is created once per fragment and has the fragment as its details listener, so it
     * outlives each view. onBeforeUnbind detaches it so that a discarded RecyclerView is not left
     * holding it.
     */
    private val adapter = AppointmentsAdapter(this)

    override val layoutResId: Int get() {
        return layoutId
    }

    override fun onViewBound(binding: ClientReservationsBinding, savedInstanceState: Bundle?) {
        binding.viewModel = state
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            AppointmentsAdapter.createDividerDecoration(requireContext())
        )
        binding.recyclerView.addOnScrollListener(HeaderScrollListener(binding.toolbar))
    }

    override fun onBeforeUnbind(binding: ClientReservationsBinding) {
        binding.recyclerView.adapter = null
    }

    override fun onDetailsRequested(deepLink: String) {
        navigationListener.openLink(deepLink)
    }

    class ReservationsState {
        val observable = ObservableBoolean()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The initial state factory takes clientId from the navigation arguments. The subscription
        // is kept until bindUntilDestroy ends it, so states emitted while the view is gone still
        // update the flag and the adapter.
        viewModel.reduxStore {
            ClientReservationsStore.State(clientId = argsViewModel.clientId)
        }.subscribe { reservationsState ->
            state.observable.set(reservationsState.loading)
            adapter.submitList(reservationsState.reservations)
        }.bindUntilDestroy()
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "ClientReservations")
    }

    override fun onStart() {
        super.onStart()
        // This is dispatched on every start, not only the first, so returning to the screen
        // fetches the reservations again.
        viewModel.dispatch(ClientReservationsStore.ReservationsAction.RefreshRequested)
    }

    private fun onBackClicked(view: View) {
        navigationListener.back()
    }
}

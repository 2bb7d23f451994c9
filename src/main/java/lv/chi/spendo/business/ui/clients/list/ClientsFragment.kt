/*
 * Shows a searchable client list driven by ClientListStore. In onCreate the store's state stream
 * feeds navigation, the adapter's list, the empty and loading flags, and error snackbars for the
 * fragment's whole lifetime. Each resume loads clients for the current query and reloads on
 * reservation push updates until pause. While started, debounced edits to the query dispatch
 * Filter actions. Tapping a row opens that client's deep link.
 */
package lv.chi.spendo.business.ui.clients.list

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.base.BindingFragment
import app.databinding2.ClientsBinding
import clientlist.ClientSelectedListener
import app.clients.ClientListAdapter
import app.clients.ClientListStore
import app.clients.ClientListStore.Action.Filter
import app.clients.ClientListStore.Action.Load
import app.clients.ClientListStore.Action.UpdateProfile
import app.util.DialogHelper
import ui.decoration.DividerDecoration
import java.util.concurrent.TimeUnit
import app.ui2.KeyboardHelper
import lv.chi.spendo.business.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import push.PushChannelRouter
import databinding.rx.toFlowable

class ClientsFragment : BindingFragment<ClientsBinding>(), ClientSelectedListener {

    @LayoutRes
    override val layoutResId: Int = R.layout.client_fragment

    private val viewModel by viewModel<ClientListStore>()

    private val pushTracker by inject<PushChannelRouter>()

    /**
     * This fragment is passed as the ClientSelectedListener, so row taps arrive at
     * onClientSelected.
     */
    private val adapter = ClientListAdapter(this)

    /**
     * Kept as a fragment field, so the query and flags outlive any one view binding.
     */
    private val uiState = UiState()

    override fun onClientSelected(client: ClientListItem) {
        navigationListener.openLink(client.deepLink)
    }

    override fun onViewBound(binding: ClientsBinding, savedInstanceState: Bundle?) {
        binding.viewModel = uiState
        binding.clientList.adapter = adapter
        binding.clientList.addItemDecoration(DividerDecoration.createDivider(requireContext()))
        binding.addButton.setOnClickListener {
            viewModel.dispatch(UpdateProfile)
        }
        binding.emptyActionButton.setOnClickListener {
            val msg = getString(R.string.share_template_business_to_client)
            DialogHelper.share(msg, requireContext())
        }
    }

    override fun onBeforeUnbind(binding: ClientsBinding) {
        // The adapter outlives the view, so it is detached from the RecyclerView being unbound.
        binding.clientList.adapter = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed in onCreate rather than on view bind, and it writes to the adapter and
        // uiState, which exist without a view.
        viewModel.stateAsObservable().subscribe { state ->
            state.linkDestination?.let {
                navigationListener.navigate(it)
            }
            adapter.submitList(state.filteredClients)
            // Based on allClients, not filteredClients, so a search with no matches does not show
            // the empty state.
            uiState.empty.set(state.allClients.isEmpty())
            uiState.loading.set(state.loading)
            // The snackbar's retry action calls viewModel.retry().
            state.error?.let {
                showErrorSnackBar(it) {
                    viewModel.retry()
                }
            }
        }.bindUntilDestroy()
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "Clients")
        // The query is null until the user first types, so Load gets "" in that case.
        viewModel.dispatch(Load(uiState.query.get() ?: ""))

        // Bound to pause, so push-driven reloads happen only while the fragment is resumed.
        pushTracker.reservationUpdates()
            .subscribe {
                viewModel.dispatch(Load(uiState.query.get() ?: ""))
            }
            .bindUntilPause()
    }

    /**
     * Lives from start to stop; with the 300 ms debounce, typing "abc" within 300 ms dispatches a
     * single Filter("abc").
     */
    override fun onStart() {
        super.onStart()
        // Skips the current value so only edits made by the user trigger filtering
        uiState.query
            .toFlowable()
            .skip(1)
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribe { field ->
                val searchText = field.get() ?: ""
                // Only non-blank searches are logged, but blank text is still dispatched as a
                // filter.
                if (!searchText.isBlank()) {
                    sharedViewModel.logEvent("clients_search")
                }
                viewModel.dispatch(Filter(searchText))
            }
            .bindUntilStop()

    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard, which may be open from the search field.
        KeyboardHelper.hideKeyboard(requireActivity())
    }

    /**
     * Bound to the layout as binding.viewModel, so changes to these observables update the view
     * directly.
     */
    class UiState {
        val loading = ObservableBoolean(false)
        val empty = ObservableBoolean(false)
        val query = ObservableField<String>()
    }
}

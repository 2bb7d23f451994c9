/*
 * Bottom sheet that shows the presenter's filtered client list and reports a tapped client to its
 * host. The presenter is reset once per fragment creation, and its state stream drives the
 * progress flag, the list and any navigation. The search field is observed only while the fragment
 * is started, debounced by 300 ms and sent as a Filter action. A tap reaches onClientSelected
 * through the adapter, which forwards it to the host found in onAttach and closes the sheet.
 */
package clientlist

import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.base.BindingBottomSheet
import app.clients.ClientListAdapter
import app.databinding2.SearchListBinding
import databinding.rx.toFlowable
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.clients.list.ClientListItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.decoration.DividerDecoration
import java.util.concurrent.TimeUnit

/**
 * Client picker: the company's clients, filtered by the typed text; the add button opens the new
 * client form instead.
 */
class SelectClientFragment : BindingBottomSheet<SearchListBinding>(), ClientSelectedListener {

    override val layoutId: Int = R.layout.select_client_fragment

    /**
     * Obtained from Koin as a view model, so it outlives configuration changes of this fragment.
     */
    private val presenter: ClientListPresenter by viewModel()
    private val uiState = UiState()
    private val adapter = ClientListAdapter(this)
    private lateinit var listener: ClientSelectedListener

    class UiState {
        val progress = ObservableBoolean(true)
        val search = ObservableField<String>()
    }

    override fun onViewBound(binding: SearchListBinding, savedInstanceState: Bundle?) {
        binding.setListener(uiState)
        binding.toolbar.setNavigationOnClickListener { dismissAllowingStateLoss() }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerDecoration.createDivider(requireContext()))
        binding.addButton.setOnClickListener { presenter.dispatch(ClientListPresenter.Action.AddNewClient) }
    }

    override fun onBeforeUnbind(binding: SearchListBinding) {
        super.onBeforeUnbind(binding)
        binding.recyclerView.adapter = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence over the activity. A host that implements neither
        // fails on attach, so a missing listener shows up before any tap.
        val host = parentFragment ?: activity
        listener = host as? ClientSelectedListener
            ?: throw ClassCastException("$host must implement ${ClientSelectedListener::class}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // render touches only fields (the ui state and the adapter), so it may run while no view
        // is bound.
        bindUntilDestroy(presenter.state().subscribe(::render))
        presenter.dispatch(ClientListPresenter.Action.Reset)
    }

    override fun onStart() {
        super.onStart()
        bindUntilStop(
            uiState.search.toFlowable()
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribe { presenter.dispatch(ClientListPresenter.Action.Filter(it.get().orEmpty())) }
        )
    }

    private fun render(state: ClientListPresenter.State) {
        uiState.progress.set(state.loading)
        adapter.submitList(state.filteredClients)
        // A destination in the state means leaving the picker: navigate there first, then close
        // this sheet.
        state.linkDestination?.let {
            navigationListener.navigate(it)
            dismiss()
        }
    }

    override fun onClientSelected(client: ClientListItem) {
        listener.onClientSelected(client)
        dismiss()
    }

    companion object {
        fun newInstance() = SelectClientFragment()
    }
}

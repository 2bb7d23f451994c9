/*
 * A bottom sheet loads the services of one calendar through the store and shows the filtered list,
 * while the typed title turns into Filter actions after a pause in typing. The host has to
 * implement ServiceListener, the parent fragment if there is one, else the activity. This is
 * checked in onAttach, so a wrong host fails as soon as it attaches. Picking a row passes the item
 * to that host and dismisses the sheet. The calendar id comes from the arguments set by
 * newInstance.
 */
package app.services

import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.base.BindingBottomSheet
import app.databinding2.ServiceFormBindingBase
import databinding.rx.toFlowable
import lv.chi.spendo.business.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.decoration.DividerDecoration
import java.util.concurrent.TimeUnit

/**
 * Service picker: the services of a calendar, filtered by the typed title; the picked one goes to
 * the [ServiceListener] that shows the picker.
 */
class ServiceFormViewModels : BindingBottomSheet<ServiceFormBindingBase>(), ServiceListener {

    override val layoutId: Int = R.layout.search_services_fragment

    private val store: ServiceListStore by viewModel()
    private val uiState = ServiceFormViewModel()
    private val adapter = ServiceListAdapter(this)
    /**
     * Set in onAttach, which runs before any row can be tapped.
     */
    private lateinit var listener: ServiceListener

    class ServiceFormViewModel {
        val title = ObservableField<String>()
        val loading = ObservableBoolean(true)
    }

    override fun onViewBound(binding: ServiceFormBindingBase, savedInstanceState: Bundle?) {
        binding.setViewModel(uiState)
        binding.toolbar.setNavigationOnClickListener { dismissAllowingStateLoss() }
        binding.servicesList.adapter = adapter
        binding.servicesList.addItemDecoration(DividerDecoration.createDivider(requireContext()))
    }

    override fun onBeforeUnbind(binding: ServiceFormBindingBase) {
        super.onBeforeUnbind(binding)
        binding.servicesList.adapter = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment comes first, so a sheet shown through a fragment's
        // childFragmentManager reports to that fragment rather than to the activity.
        val host = parentFragment ?: activity
        listener = host as? ServiceListener
            ?: throw ClassCastException("$host must implement ${ServiceListener::class}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null id given to newInstance becomes an empty string here.
        val calendarId = requireArguments().getString(ARG_CALENDAR_ID).orEmpty()
        // The lambda supplies the starting state for this calendar, with loading on, so the
        // progress shows before any result.
        bindUntilDestroy(
            store.state { ServiceListStore.State(calendarId, loading = true) }.subscribe { state ->
                uiState.loading.set(state.loading)
                adapter.submitList(state.filteredServices)
            }
        )
        // Dispatched after subscribing, so the loading state and the loaded list both reach the
        // adapter.
        store.dispatch(ServiceListStore.Action.LoadServices)
    }

    override fun onStart() {
        super.onStart()
        // Made in onStart and bound until stop. Typing "hai" quickly sends a single Filter("hai")
        // 300 ms after the last key. A null title is sent as an empty filter.
        bindUntilStop(
            uiState.title.toFlowable()
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribe { store.dispatch(ServiceListStore.Action.Filter(it.get().orEmpty())) }
        )
    }

    /**
     * The host gets the item before the sheet closes.
     */
    override fun onServiceSelected(service: ServiceListItem) {
        listener.onServiceSelected(service)
        dismiss()
    }

    companion object {
        private const val ARG_CALENDAR_ID = "calendar_id"

        fun newInstance(calendarId: String?) = ServiceFormViewModels().apply {
            arguments = Bundle().apply { putString(ARG_CALENDAR_ID, calendarId) }
        }
    }
}

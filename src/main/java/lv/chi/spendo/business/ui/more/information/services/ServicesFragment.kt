/*
 * Lists a company's services from CompanyDetailsStore and filters them by a search query. onCreate
 * builds the list adapter and subscribes to store state through bindUntilDestroy, so every state
 * submits its filtered services to that adapter. onStart subscribes to query changes with a 300 ms
 * debounce through bindUntilStop, then dispatches Reload. A new query subscription is made on each
 * start. The app bar's elevation follows the scroll offset through a listener that is added when
 * the view is bound and removed in onDestroyView.
 */
package lv.chi.spendo.business.ui.more.information.services

import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import com.google.android.material.appbar.AppBarLayout
import app.databinding2.ServicesBindingBase as ServicesBinding
import company.details.CompanyDetailsStore
import java.util.concurrent.TimeUnit
import app.ui2.KeyboardHelper as KeyboardHider
import lv.chi.spendo.business.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import databinding.rx.toFlowable
import app.services.ServiceListener as OnServiceSelectedListener
import app.services.ServiceListAdapter
import app.services.ServiceListItem
import app.ui.util.cornerRadiusFor

class ServicesFragment : BindingFragment<ServicesBinding>(),
  AppBarLayout.OnOffsetChangedListener {

  override val layoutResId: Int
    get() = R.layout.services_fragment

  private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel<CompanyDetailsStore>()
  }

  private val uiState = ServicesUiState()

  /**
   * Set in onCreate, which runs before onViewBound attaches the adapter to the list.
   */
  private lateinit var adapter: ServiceListAdapter

  override fun onViewBound(binding: ServicesBinding, savedInstanceState: Bundle?) {
    binding.viewModel = uiState
    binding.list?.adapter = adapter

    binding.toolbar?.setupWithNavController(findNavController())
    binding.toolbar?.title = getString(R.string.company_services_title)

    binding.appBar?.addOnOffsetChangedListener(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    adapter = ServiceListAdapter(object : OnServiceSelectedListener {
      override fun onServiceSelected(service: ServiceListItem) {
        // Selecting a service has no action on this screen.
      }
    })

    viewModel.optionalState().subscribe { onStateChanged(it) }.bindUntilDestroy()
  }

  override fun onDestroyView() {
    // Removed before super.onDestroyView so the binding is still reachable.
    requireBinding().appBar?.removeOnOffsetChangedListener(this)

    super.onDestroyView()
  }

  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    binding?.appBar?.let { view ->
      view.elevation = cornerRadiusFor(appBarLayout.totalScrollRange, verticalOffset, resources)
    }
  }

  override fun onResume() {
    super.onResume()
    sharedViewModel.logScreen(requireActivity(), "InfoServices")
  }

  override fun onStart() {
    super.onStart()

    uiState.query.toFlowable()
      .debounce(300, TimeUnit.MILLISECONDS)
      .subscribe { onQueryChanged(it) }
      .bindUntilStop()

    viewModel.dispatch(CompanyDetailsStore.Action.Reload)
  }

  override fun onStop() {
    super.onStop()
    // Hides the soft keyboard, which the search field may have opened, when the screen stops.
    KeyboardHider.hide(requireActivity())
  }

  private fun onStateChanged(state: CompanyDetailsStore.State) {
    state.error?.let {
      showErrorSnackBar(it) {
        viewModel.retry()
      }
    }

    // The list is submitted on every state, including states that also carry an error.
    adapter.submitList(state.filteredServices)
  }

  private fun onQueryChanged(query: ObservableField<String>) {
    // A null query is sent as an empty filter.
    viewModel.dispatch(CompanyDetailsStore.Action.FilterServices(query.get() ?: ""))
  }

  class ServicesUiState {
    val query = ObservableField<String>()
  }

  companion object
}

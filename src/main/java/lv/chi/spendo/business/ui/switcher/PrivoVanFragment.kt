/*
 * Shows a toolbar over a list of companies and reports the company the user picks to
 * PrivoVanViewModel. On creation the fragment subscribes to the view model's state until it is
 * destroyed, then dispatches Refresh. Each state either navigates to the calendar tab or refreshes
 * the adapter's items, showing a retry snackbar first when an error is set.
 */
package lv.chi.spendo.business.ui.switcher

import android.os.Bundle
import android.view.View
import app.base.BindingFragment
import app.privovan.PrivoVanAdapter
import app.privovan.PrivoVanViewModel
import app.databinding2.ListToolbarBinding
import app.navigation.AppNavigator
import app.ui2.HeaderScrollListener
import lv.chi.spendo.business.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.decoration.DividerDecoration

class PrivoVanFragment : BindingFragment<ListToolbarBinding>() {
    private val viewModel: PrivoVanViewModel by viewModel()
    /**
     * Each row click dispatches CompanySelected with the clicked item.
     */
    private val companyAdapter = PrivoVanAdapter { viewModel.dispatch(PrivoVanViewModel.Action.CompanySelected(it)) }
    override val layoutId = R.layout.company_switcher_fragment

    override val layoutResId: Int get() = layoutId
    override fun onViewBound(binding: ListToolbarBinding, savedInstanceState: Bundle?) {
        with(binding) {
            toolbar.setNavigationOnClickListener(::onNavigateClicked)
            recyclerView.run {
                adapter = companyAdapter
                addItemDecoration(DividerDecoration.createDivider(requireContext()))
                addOnScrollListener(HeaderScrollListener(toolbar))
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.state()
            .subscribe(::handleState)
            .bindUntilDestroy()
        viewModel.dispatch(PrivoVanViewModel.Action.Refresh)
    }

    private fun onNavigateClicked(view: View) = navigationListener.back()

    /**
     * closeSelf wins over error: when both are set, only navigation runs and the list is not
     * updated.
     */
    private fun handleState(state: PrivoVanViewModel.State) = when {
        state.closeSelf -> navigationListener.navigate(AppNavigator.openCalendarTab())
        state.error != null -> {
            // Retry asks the view model to replay its last action.
            showErrorSnackBar(state.error) { viewModel.replayLastAction() }
            companyAdapter.setItems(state.companies)
        } else -> companyAdapter.setItems(state.companies)
    }
}

/*
 * Shows the company information screen: three rows navigate to the calendars, services and
 * business info destinations, and two more rows log an analytics event and open an Intercom
 * message. It also keeps a flag in the layout that shows whether the user has admin access. On
 * creation the fragment subscribes to the company details store and dispatches CheckAccess, and
 * each state the store emits copies hasAdminAccess into AdminAccessState.
 */
package lv.chi.spendo.business.ui.more.information

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import company.details.CompanyDetailsStore
import company.details.CompanyDetailsStore.Action as CompanyDetailsAction
import company.details.CompanyDetailsStore.State as CompanyDetailsState
import app.databinding2.CompanyInfoBinding
import app.intercom2.IntercomMessenger
import lv.chi.spendo.business.R
import app.navigation.AppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompanyInfoFragment: BindingFragment<CompanyInfoBinding>() {

    override val layoutResId: Int get() {
        return R.layout.company_information_fragment
    }

    override fun onViewBound(binding: CompanyInfoBinding, savedState: Bundle?) {
        with(binding) {
            // The layout's viewModel variable gets the AdminAccessState holder, not the
            // CompanyDetailsStore, so the bindings read the ObservableBoolean directly.
            viewModel = adminAccess
            titleView.setupWithNavController(findNavController())
            titleView.title = getString(R.string.company_information_toolbar_title)

            // The rows go by what the handlers do, not by the view names: phoneView opens
            // calendars, subtitleView opens services and emailView opens business info.
            phoneView.setOnClickListener(::onFirstItemClicked)
            subtitleView.setOnClickListener(::onSecondItemClicked)
            emailView.setOnClickListener(::onThirdItemClicked)

            // The divider asks for changes and saveButton asks for company deletion; each only
            // logs an event and then shows an Intercom message from a string resource.
            divider.setOnClickListener(::onChangeRequested)
            saveButton.setOnClickListener(::onDeleteCompanyClicked)
        }
    }

    private val intercom: IntercomMessenger by inject()
    private val viewModel: CompanyDetailsStore by viewModel()
    /**
     * It is created with the fragment, not with the view, so it keeps the last known flag when the
     * view is recreated, and it stays false until the store reports.
     */
    private val adminAccess = AdminAccessState()

    private fun onFirstItemClicked(view: View) {
        AppNavigator.calendars().let(navigationListener::navigate)
    }

    private fun onSecondItemClicked(view: View) {
        AppNavigator.services().let(navigationListener::navigate)
    }

    private fun onThirdItemClicked(view: View) {
        AppNavigator.businessInfo().let(navigationListener::navigate)
    }

    private fun onAdminAccessChanged(state: CompanyDetailsState) {
        adminAccess.adminAccess.set(state.hasAdminAccess)
    }

    private fun onChangeRequested(view: View) {
        sharedViewModel.logEvent("info_change_requested")
        intercom.showMessage(R.string.intercom_request_changes)
    }

    private fun onDeleteCompanyClicked(view: View) {
        sharedViewModel.logEvent("info_company_delete_requested")
        intercom.showMessage(R.string.intercom_delete_company)
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Subscribing before dispatching CheckAccess lets the state the check produces reach
        // onAdminAccessChanged.
        viewModel.state().subscribe(::onAdminAccessChanged).bindUntilDestroy()
        viewModel.dispatch(CompanyDetailsAction.CheckAccess)
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "CompanyInfo")
    }

    class AdminAccessState {
        val adminAccess = ObservableBoolean(false)
    }
}

/*
 * Shows the payment settings screen: a toolbar tied to the navigation controller and two rows, one
 * navigating to the Stripe onboarding destination from AppNavigator and one opening the payment
 * policy link taken from a string resource. The click handlers are attached in onViewBound, and
 * every resume logs the screen under "Payments".
 */
package lv.chi.spendo.business.ui.more.payments

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import app.databinding2.PaymentSettingsBaseBinding
import lv.chi.spendo.business.R
import app.navigation.AppNavigator
import app.util.DialogHelper

class PaymentSettingsFragment : BindingFragment<PaymentSettingsBaseBinding>() {

    override val layoutResId = R.layout.payment_settings_fragment

    /**
     * The unused view parameter gives the method the View.OnClickListener shape, so it can be
     * passed as a method reference to setOnClickListener.
     */
    private fun openPaymentMethods(view: View) {
        navigationListener.navigate(AppNavigator.stripeOnboarding())
    }

    private fun openPaymentPolicy(view: View) {
        val link = getString(R.string.link_payment_policy)
        DialogHelper.openLink(link, requireContext())
    }

    override fun onViewBound(binding: PaymentSettingsBaseBinding, savedInstanceState: Bundle?) {
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.title = getString(R.string.payment_settings_title)

        binding.paymentStripeAccountView.setOnClickListener(::openPaymentMethods)
        binding.paymentPolicyView.setOnClickListener(::openPaymentPolicy)
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "Payments")
    }

}

/*
 * Builds the "More" screen, wiring each row to an analytics event plus one action: a
 * CompanyInfoStore dispatch, a share dialog, the help messenger, direct navigation, a locale
 * dialog or a logout confirmation. Store state is observed from onCreate and copied into the
 * MoreActions observables that the layout binds to, while navigation, login redirects and error
 * snackbars are driven by the same state. Every onStart dispatches Refresh, so the shown data is
 * reloaded each time the screen becomes visible again.
 */
package lv.chi.spendo.business.ui.more

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.base.BindingFragment
import app.util.DialogHelper
import app.companyinfo.CompanyInfoStore
import app.databinding2.MoreBinding
import configuration.FeatureConfig
import app.intercom2.IntercomMessenger
import app.locale.LocaleManager
import app.navigation.AppNavigator
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.splash.SplashActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MoreFragment : BindingFragment<MoreBinding>() {

    override val layoutResId = R.layout.more_fragment

    private val vm by lazy(LazyThreadSafetyMode.NONE) { getViewModel<CompanyInfoStore>() }
    /**
     * Created with the fragment, so state that arrives before the view is bound is held in its
     * observables and shown once onViewBound hands it to the layout.
     */
    private val bindings = MoreActions()
    private val appConfig: LocaleManager by lazy { koin<LocaleManager>() }
    private val helpLauncher by lazy { koin<IntercomMessenger>() }
    private val featureFlags by lazy { koin<FeatureConfig>() }

    override fun onViewBound(binding: MoreBinding, savedInstanceState: Bundle?) {
        // Gives the layout the shared MoreActions holder whose fields the onCreate subscription
        // keeps updated.
        binding.handler = bindings

        binding.iconImage.setOnClickListener {
            tracker.logEvent("more_avatar_clicked")
        }
        binding.contentLayout.setOnClickListener {
            vm.dispatch(CompanyInfoStore.Action.OpenCompanies)
        }
        binding.badgeText.setOnClickListener {
            tracker.logEventWithParams("more_item_clicked", "item" to "invite")
            DialogHelper.shareText(getString(R.string.share_template_business_to_client), requireContext())
        }
        binding.subtitleText.setOnClickListener {
            tracker.logEventWithParams("more_item_clicked", "item" to "info")
            vm.dispatch(CompanyInfoStore.Action.OpenHome)
        }

        // Extra option is only shown when the feature is enabled
        if (featureFlags.isEnabled()) {
            // showExtraOptions starts false and is only ever set true here, so with the flag off
            // the extra row stays hidden and descriptionText gets no click listener.
            bindings.showExtraOptions.set(true)

            binding.descriptionText.setOnClickListener {
                vm.dispatch(CompanyInfoStore.Action.OpenPromo)
            }
        }

        binding.detailText.setOnClickListener {
            tracker.logEventWithParams("more_item_clicked", "item" to "reviews")
            vm.dispatch(CompanyInfoStore.Action.OpenTerms)
        }
        binding.hintText.setOnClickListener {
            tracker.logEventWithParams("more_item_clicked", "item" to "invite")
            DialogHelper.shareApp(requireContext())
        }
        binding.footerText.setOnClickListener {
            tracker.logEventWithParams("more_item_clicked", "item" to "help")
            helpLauncher.open()
        }
        binding.extraText.setOnClickListener {
            tracker.logEventWithParams("more_item_clicked", "item" to "terms")
            navigationListener.navigate(AppNavigator.termsAndConditions())
        }
        binding.valueText.setOnClickListener {
            // Dispatched as an action instead of navigating directly, so the move happens when the
            // store's state.destination reaches the onCreate subscription.
            vm.dispatch(CompanyInfoStore.Action.Destination(AppNavigator.paymentSettings()))
        }
        binding.counterText.setOnClickListener {
            DialogHelper.showLocaleDialog(requireActivity(), appConfig)
        }
        binding.summaryText.setOnClickListener {
            showLogoutDialog()
        }

    }

    /**
     * The negative button passes a null listener, so cancelling only dismisses the dialog. Only
     * the positive button logs the event and dispatches Logout.
     */
    private fun showLogoutDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.more_logout_confirmation_title)
            .setMessage(R.string.more_logout_confirmation_message)
            .setPositiveButton(R.string.more_logout_confirmation_confirm) { _, _ ->
                tracker.logEvent("more_logout")
                vm.dispatch(CompanyInfoStore.Action.Logout)
            }
            .setNegativeButton(R.string.more_logout_confirmation_cancel, null)
            .create()
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed in onCreate, before any view exists, which works because it only writes to
        // MoreActions and navigates. bindUntilDestroy ties the subscription's lifetime to the
        // fragment.
        vm.state()
            .subscribe { state ->
                state.destination?.let { this.navigationListener.navigate(it) }
                // This starts SplashActivity but does not finish this screen's activity.
                if (state.goToLogin) {
                    startActivity(SplashActivity.createIntent(requireContext()))
                }
                bindings.loading.set(state.loading)
                bindings.userName.set(state.title)
                bindings.avatarUrl.set(state.imageUrl)
                // The row shows if either flag is true, e.g. inAppEnabled false and infoRequired
                // true still shows it, with infoRequired then marking the row.
                bindings.showPaymentSettings.set(state.inAppEnabled || state.infoRequired)
                bindings.infoRequired.set(state.infoRequired)
                bindings.hasMultipleCompanies.set(state.hasMultipleCompanies)
                // Each emitted error shows a snackbar whose retry calls resubmit on the store.
                state.error?.let { error ->
                    showErrorSnackBar(error) { vm.resubmit() }
                }
            }.bindUntilDestroy()
    }

    override fun onResume() {
        super.onResume()
        tracker.logScreen(requireActivity(), "More")
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from other screens, and is the only place here
        // that dispatches Refresh.
        vm.dispatch(CompanyInfoStore.Action.Refresh)
    }

    /**
     * Plain holder of observable fields read by the data-bound layout. Booleans other than loading
     * default to false until the first state arrives.
     */
    class MoreActions() {
        val userName = ObservableField<String>()
        val showPaymentSettings = ObservableBoolean(false)
        val infoRequired = ObservableBoolean(false)
        val avatarUrl = ObservableField<String>()
        val hasMultipleCompanies = ObservableBoolean(false)
        val loading = ObservableBoolean()
        val showExtraOptions = ObservableBoolean(false)
    }
}

/*
 * Connects the bottom navigation to the child navigation host, optionally preselects the tab named
 * in the arguments, and keeps the alerts badge current. The badge subscription lives from onStart
 * until stop, and every start also asks for a fresh count.
 */
package lv.chi.spendo.business.ui.main

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import account.AccountRepository
import app.base.BindingFragment
import app.databinding2.MainNavigationBinding
import app.ui.util.updateBadge
import lv.chi.spendo.business.R
import org.koin.android.ext.android.inject
import tabs.TabsFragmentArgs

/**
 * Hosts the tab screens in its own navigation host under the bottom navigation; the alerts tab
 * shows the number of reservations and slots waiting for an action.
 */
class TabsFragment : BindingFragment<MainNavigationBinding>() {

    override val layoutId: Int = R.layout.tabs_fragment

    private val args: TabsFragmentArgs by navArgs()
    private val badgeTracker: AccountRepository by inject()
    private var tabSelected = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomNavigation = requireBinding().bottomNavigation
        bottomNavigation.setupWithNavController(findNavHostFragment(R.id.nav_tab_host_fragment).navController)
        // The argument tab is applied at most once per fragment instance. It is skipped after a
        // state restore, when the view is recreated (tabSelected is already true), and when it is
        // 0.
        if (savedInstanceState == null && !tabSelected && args.selectedTab != 0) {
            bottomNavigation.selectedItemId = args.selectedTab
        }
        tabSelected = true
    }

    override fun onStart() {
        super.onStart()
        bindUntilStop(
            badgeTracker.observeAlertCount()
                .subscribe { requireBinding().bottomNavigation.updateBadge(R.id.tab_alerts, it) }
        )
        // The refresh is requested after subscribing, so the count it produces reaches the badge.
        badgeTracker.refreshAlerts()
    }
}

/*
 * Hosts the auth navigation graph and ends with a result code that AuthResultContract parses:
 * onStarted sets 11 (SIGNED_UP), onCompleted sets 7 (LOGGED_IN) and onCancelled sets
 * RESULT_CANCELED, each then finishing the activity. NavigationListener calls go to the
 * NavController, which onCreate must set before any back or navigate call. The layout is drawn
 * behind the status bar and the nav host is padded down by the top inset.
 */
package lv.chi.auth.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import app.auth.PhoneAuthCallback
import app.base.BaseActivity
import app.binding.CoordinatorFragmentBinding
import lv.chi.spendo.business.R.id as ViewIds
import app.navigation.NavDestination as Destination
import app.navigation.NavigationListener
import app.navigation.NavigationUi

class AuthActivity : BaseActivity(), PhoneAuthCallback, NavigationListener {

    private lateinit var navController: NavController

    override fun onStarted() {
        setResult(11)
        finish()
    }

    override fun onCompleted() {
        setResult(7)
        finish()
    }

    override fun onCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun openLink(link: String) {
    }

    override fun back() {
        navController.navigateUp()
    }

    override fun navigate(destination: Destination) {
        NavigationUi.navigate(navController, destination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = CoordinatorFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navController = findNavHostFragment(ViewIds.nav_host_fragment).navController

        // Returns the insets unchanged so child views still receive them after the padding is
        // applied.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            applyTopInset(insets.systemWindowInsetTop)
            insets
        }

        // The default result is RESULT_CANCELED, so leaving without a callback, such as pressing
        // back, maps to CANCELLED.
        setResult(Activity.RESULT_CANCELED)

        // Lets content extend under the status bar, which is why applyTopInset pads the nav host.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    private fun applyTopInset(top: Int) {
        // Nothing happens if no view with this id is in the current layout.
        findViewById<View>(ViewIds.nav_host_fragment)?.setPadding(0, top, 0, 0)
    }
}

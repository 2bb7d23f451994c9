/*
 * Hosts the app's navigation graph and turns incoming links, store-emitted destinations and
 * hardware key events into navigation or handler calls. Links from the launch intent or later
 * intents go to DeepLinkHandler, whose destination stream is routed back through openDestination
 * into the NavController. The ProgressStore is subscribed and started during onCreate.
 */
package lv.chi.spendo.business.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.navigation.NavController
import app.base.BaseActivity
import app.navigation.NavDestination
import app.navigation.NavigationListener
import app.navigation.navigate
import app.databinding2.MainActivityBinding
import app.input.BarcodeInput
import logging.Logger
import app.navigation.DeepLinkHandler
import app.navigation.ProgressStore
import app.option.Option
import lv.chi.spendo.business.R

class MainActivity : BaseActivity(), NavigationListener {


    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so this must only be first read from one
     * thread, as it is here from onCreate.
     */
    private val vm by lazy(LazyThreadSafetyMode.NONE) { viewModel<ProgressStore>() }
    private val linkResolver by lazy { koin<DeepLinkHandler>() }
    private val keyHandler by lazy { koin<BarcodeInput>() }

    private lateinit var navController: NavController

    override fun openLink(link: String) {
        linkResolver.submitLink(link)
    }

    /**
     * navigateUp returns false when there is nothing left to pop, so at the graph's root
     * finishAffinity closes this activity and those below it in the task.
     */
    override fun exitIfRoot() {
        if (!navController.navigateUp()) {
            finishAffinity()
        }
    }

    override fun back() = exitIfRoot()

    override fun navigate(destination: NavDestination) {
        navController.navigate(destination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be assigned before anything that can navigate, because openDestination and
        // exitIfRoot read this lateinit field and would throw if it were unset.
        navController = findNavHostFragment(R.id.nav_host_fragment).navController

        linkResolver.observeDestinations().subscribe(this::openDestination)
            .addDisposable()

        vm.state().subscribe()
            .addDisposable()
        vm.ensureStarted()
        // A null intent, or a null result from linkFrom, means there is no link and nothing is
        // submitted.
        intent?.let {
            val url = it.linkFrom()
            url?.let { link ->
                openLink(link)
            }
        }
    }

    /**
     * Handles links delivered to an already running instance the same way as the launch intent in
     * onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val url = it.linkFrom()
            url?.let { link ->
                openLink(link)
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // takeIf yields the event only when BarcodeInput reports it handled, so a non-null result
        // consumes the event. A null event or an unhandled one goes to the default dispatch.
        if (event?.takeIf { it -> keyHandler.onKeyEvent(it) } != null) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun openDestination(destination: Option<NavDestination>) {
        val target = destination.getOrNull()
        // An empty Option gives null, so nothing is navigated and only a log line is written.
        target?.let { this.navigate(it) } ?: Logger.log("Trying to open unknown destination: $target")
    }

}

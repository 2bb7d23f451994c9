/*
 * Shows a web page once WebConfigViewModel supplies its web config, and shows a loading state
 * until then. onCreate subscribes to the view model before any view exists, seeding its state with
 * the route from the navigation args. onViewBound prepares the WebView. render joins the two: it
 * loads the starting URL with bearer-token and locale headers, then dispatches Loaded so the URL
 * is requested only once.
 */
package lv.chi.spendo.business.ui.booklaweb

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.databinding.ObservableBoolean
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import app.databinding2.DrarotorWebFragmentBinding
import lv.chi.spendo.business.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import web.WebConfigViewModel
import web.WebFragmentArgs

/**
 * The company's self-service web pages, opened at the starting route with the user's session.
 */
class DrarotorWebFragment : BindingFragment<DrarotorWebFragmentBinding>() {

    override val layoutId: Int = R.layout.drarotor_web_fragment

    private val args: WebFragmentArgs by navArgs()
    private val viewModel: WebConfigViewModel by viewModel()
    private val uiState = UiState()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewBound(binding: DrarotorWebFragmentBinding, savedInstanceState: Bundle?) {
        binding.setViewModel(uiState)
        binding.toolbar.setupWithNavController(findNavController())
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.webView.webViewClient = WebViewClient()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindUntilDestroy(
            viewModel.state { WebConfigViewModel.State(args.startingRoute) }
                .subscribe(::render)
        )
        viewModel.ensureStarted()
    }

    private fun render(state: WebConfigViewModel.State) {
        // The loading flag mirrors configLoaded: it is true while the config is not yet loaded.
        uiState.loading.set(!state.configLoaded)
        val config = state.webConfig ?: return
        // Before the view is bound, or after it is gone, binding is null, so nothing loads and
        // Loaded is not dispatched. configLoaded therefore stays false, and a later state can
        // still load the page.
        val webView = binding?.webView ?: return
        if (!state.configLoaded) {
            webView.loadUrl(
                config.startingUrl,
                mapOf("Authorization" to "Bearer ${config.accessToken}", "Accept-Language" to config.locale)
            )
            viewModel.dispatch(WebConfigViewModel.Action.Loaded)
        }
    }

    class UiState {
        val loading = ObservableBoolean(true)
    }
}

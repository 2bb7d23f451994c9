/*
 * Hosts a WebView that runs the Stripe account linking flow. onCreate subscribes to
 * StripeLinkViewModel's state and dispatches a Load action with the success URL; each state can
 * close the screen, load a link into the WebView and update the progress flags the layout binds
 * to. The WebView client reports page starts and finishes back as WebLoading actions and
 * intercepts any navigation containing the success URL, turning its code and state query
 * parameters into a Confirm or an Error action. The chrome client passes page requests for the
 * camera and for files to Activity Result launchers and answers the page when their results
 * return.
 */
package lv.chi.spendo.business.ui.more.stripe

import android.Manifest.permission.CAMERA
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.webkit.WebViewClientCompat
import app.base.BindingFragment
import app.databinding2.StripeWebBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import logging.Logger
import lv.chi.spendo.business.R
import stripe.link.StripeLinkViewModel
import app.util.FormatErrorText
import java.lang.ref.WeakReference

class StripeFragment : BindingFragment<StripeWebBinding>() {

    /**
     * Bound to the layout through binding.viewModel; loading follows the view model's own work.
     */
    class WebState {
        val webLoading = ObservableBoolean(false)
        val loading = ObservableBoolean(false)
    }

    override val layoutResId = R.layout.onboarding_fragment

    private val webState = WebState()
    private val viewModel by viewModel<StripeLinkViewModel>()

    /**
     * Held weakly so a pending WebView request or callback does not keep this fragment's objects
     * alive; if it is collected before the result arrives, the result is dropped. The file chooser
     * callback is also held strongly until it is answered.
     */
    private var permissionRequest: WeakReference<PermissionRequest>? = null
    private var filePathCallback: WeakReference<ValueCallback<Array<Uri>>>? = null
    private var pendingFilePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Both launchers are registered as property initializers, during construction, since the
     * Activity Result API requires registration before the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onPermissionResult(granted)
    }

    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        onFileChosen(uri)
    }

    private fun onStateChanged(state: StripeLinkViewModel.State) {
        // Navigating back does not stop the rest of the method, so the same state still loads a
        // link and updates the flags.
        if (state.closeSelf) {
            navigationListener.back()
        }

        val url = state.link
        // A state that arrives while no view is bound skips loading the link, because
        // bindingOrNull is then null.
        if (!url.isNullOrEmpty()) {
            bindingOrNull?.webView?.loadUrl(url)
        }

        webState.loading.set(state.loading)
        // webLoading reflects the WebView page load.
        webState.webLoading.set(state.webLoading)
        // The snackbar action repeats the same Load action that onCreate sends.
        state.error?.let { showErrorSnackBar(it) { viewModel.dispatch(StripeLinkViewModel.Action.Load(STRIPE_SUCCESS_URL)) } }
    }

    override fun onViewBound(binding: StripeWebBinding, savedInstanceState: Bundle?) {
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setTitle(R.string.stripe_web_title)

        binding.viewModel = webState
        binding.webView.apply {
            webViewClient = createWebViewClient()
            webChromeClient = createChromeClient()
            settings.apply {
                javaScriptEnabled = true
                loadsImagesAutomatically = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.state()
            .subscribe(::onStateChanged)
            .bindUntilDestroy()
        // Sent once per fragment creation, after subscribing, and not again when only the view is
        // recreated.
        viewModel.dispatch(StripeLinkViewModel.Action.Load(STRIPE_SUCCESS_URL))
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "StripeAccount")
    }

    private fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                val result = ContextCompat.checkSelfPermission(
                    requireContext(), CAMERA
                )
                // Without the camera permission, ask for it first and answer the page afterwards
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // The request is kept so onPermissionResult can answer it once the user
                    // decides.
                    permissionRequest = WeakReference(request)
                    permissionLauncher.launch(CAMERA)
                } else {
                    // With the permission already granted, the page gets every resource it asked
                    // for at once.
                    request.grant(request.resources)
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Kept both weakly and strongly; onFileChosen answers through the weak reference
                // and then drops the strong one.
                this@StripeFragment.filePathCallback = WeakReference(filePathCallback)
                this@StripeFragment.pendingFilePathCallback = filePathCallback
                startFilePicker(fileChooserParams.acceptTypes)
                // Returning true tells the WebView the chooser is handled and the callback will be
                // answered.
                return true
            }
        }
    }

    private fun createWebViewClient(): WebViewClientCompat {
        return object : WebViewClientCompat() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val uri = request.url
                // A substring test, so a redirect like the success URL followed by
                // "?code=a&state=b" matches; returning true stops the WebView from loading that
                // page.
                if (uri.isSuccessUri()) {
                    handleRedirect(uri)
                    return true
                }

                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Every finished page, including ones after a redirect, sets webLoading back to
                // false through the view model.
                viewModel.dispatch(StripeLinkViewModel.Action.WebLoading(false))
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewModel.dispatch(StripeLinkViewModel.Action.WebLoading(true))
                super.onPageStarted(view, url, favicon)
            }

            private fun Uri.isSuccessUri(): Boolean {
                return this.toString().contains(STRIPE_SUCCESS_URL)
            }
        }
    }

    // Reads the authorization result from the redirect back to the success page
    private fun handleRedirect(uri: Uri) {
        // For "...success?code=c1&state=s1" this dispatches Confirm("c1", "s1"); if either
        // parameter is missing or blank, an Error with the critical load message is dispatched.
        val code = uri.getQueryParameter("code")
        val state = uri.getQueryParameter("state")
        if (!code.isNullOrBlank() && !state.isNullOrBlank()) {
            viewModel.dispatch(StripeLinkViewModel.Action.Confirm(code, state))
        } else {
            viewModel.dispatch(
                StripeLinkViewModel.Action.Error(FormatErrorText.fromResource(R.string.stripe_critical_load_error))
            )
        }
    }

    private fun startFilePicker(mimeTypes: Array<String>) {
        try {
            // OpenDocument takes the page's accept types directly as the MIME type filter.
            filePickerLauncher.launch(mimeTypes)
        } catch (ignored: ActivityNotFoundException) {
            // When no app can handle the picker, the user sees a toast and the failure is logged.
            Toast.makeText(requireContext(), R.string.picture_chooser_error_no_app, Toast.LENGTH_SHORT)
                .show()
            Logger.log("No gallery app installed to take the photo")
        }
    }

    private fun onFileChosen(uri: Uri?) {
        // A cancelled pick gives a null uri, and passing null to the callback tells the WebView
        // the selection was cancelled.
        val result = if (uri != null) arrayOf(uri) else null
        filePathCallback?.get()?.onReceiveValue(result)
        pendingFilePathCallback = null
    }

    private fun onPermissionResult(granted: Boolean) {
        // If the request has been collected, get() returns null and the result is dropped.
        permissionRequest?.get()?.apply {
            if (granted) {
                grant(resources)
            } else {
                deny()
            }
        }
        // Clearing empties the referent but leaves the field set, so a later result finds get()
        // null and does nothing.
        permissionRequest?.clear()
    }

    companion object {
        /**
         * Used both as the argument of every Load action and as the substring that marks a
         * redirect as the success page.
         */
        const val STRIPE_SUCCESS_URL = "https://app.example/business/stripe/success"
    }

}

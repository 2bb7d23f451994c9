package lv.chi.spendo.business.ui.stub

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import app.base.BindingFragment
import app.databinding2.StubBinding
import app.stub.StubViewModel
import app.util.DialogHelper
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.splash.SplashActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Placeholder screen with a sign-up link and a retry button that can send the user back to the
 * splash flow.
 */
class StubFragment : BindingFragment<StubBinding>() {
    override val layoutId: Int = R.layout.stub_fragment
    private val viewModel: StubViewModel by viewModel()
    /**
     * Created with the fragment, so the layout binds to the same holder after every view
     * recreation.
     */
    private val holder = BindingHolder()

    override val layoutResId: Int get() = layoutId
    override fun onViewBound(binding: StubBinding, savedInstanceState: Bundle?) {
        with(binding) {
            // Binds the holder, not the view model, so the layout only sees the observable text.
            this.viewModel = holder

            // Custom logic to open the Web browser with sign-up link
            secondaryButton.setOnClickListener(::openSignUpLink)

            // Retry button action
            primaryButton.setOnClickListener(::onRetryClicked)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subscribe to the ViewModel
        viewModel.state()
            .subscribe(::handleState)
            .bindUntilDestroy()
    }

    /**
     * Opens a link to the business sign up in a browser.
     *
     *  @param view Application [View] holding information about the application's user interface.
     */
    private fun openSignUpLink(view: View) = DialogHelper.openLink(
        getString(R.string.link_business_sign_up), requireContext()
    )

    /**
     * Send an ActionEvent to [StubViewModel] each time Retry button is clicked.
     *
     *  @param view Application [View] holding information about the application's user interface.
     */
    private fun onRetryClicked(view: View) {
        viewModel.dispatch(StubViewModel.Action.Retry)
    }

    /**
     * Applies a new [StubViewModel.State] emitted by [StubViewModel].
     *
     *  @param state The state that defines how the View looks.
     */
    private fun handleState(state: StubViewModel.State) {
        // Pushes text into the bound observable, so the layout updates without rebinding.
        holder.observable.set(state.text)
        // The splash intent clears the task, so this fragment's activity is removed as well.
        if (state.redirect) startActivity(SplashActivity.createIntent(requireContext()))
    }

    class BindingHolder {
        /**
         * Observable field that the layout reads the stub text from.
         */
        val observable = ObservableBoolean()
    }
}

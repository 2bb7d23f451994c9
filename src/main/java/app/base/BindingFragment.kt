package app.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AnalyticsTracker
import app.analytics.MixpanelTracker
import app.debug.ObjectWatchers
import app.disposable.DisposableBag
import app.disposable.DisposableHost
import app.errors.ErrorStrings
import app.log.Logger
import app.navigation.NavigationListener
import app.resources.R
import app.util.FormatErrorText
import app.util.FormatText
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject

/**
 * Base for fragments whose layout is a data binding; it keeps the binding between onCreateView and
 * onDestroyView and disposes bound subscriptions at the matching lifecycle callbacks.
 */
abstract class BindingFragment<B : ViewDataBinding> : Fragment(), DisposableHost {

    private val tracker = ObjectWatchers.watcher
    lateinit var navigationListener: NavigationListener
    private var binding: B? = null
    private val disposables = DisposableBag()
    val analyticsTracker: AnalyticsTracker by inject()
    private val mixpanelTracker: MixpanelTracker by inject()
    private var snackbarRef: WeakReference<Snackbar>? = null

    abstract fun getLayoutResId(): Int

    @CallSuper
    open fun onBeforeUnbind(binding: B) {
    }

    abstract fun onViewBound(binding: B, savedInstanceState: Bundle?)

    fun findNavHostFragment(navHostFragmentResId: Int): NavHostFragment {
        // Throws ClassCastException if no fragment with that id exists or it is not a
        // NavHostFragment.
        return childFragmentManager.findFragmentById(navHostFragmentResId) as NavHostFragment
    }

    private fun onSnackBarAction(onRetry: (() -> Unit)?, v: View?) = onRetry?.invoke()

    protected fun showErrorSnackBar(error: FormatErrorText, retryAction: () -> Unit) {
        showSnackBar(error.message, showRetry = error.canRetry, onRetryText = ErrorStrings.retry, onRetry = retryAction)
    }

    @SuppressLint("WrongConstant")
    protected fun showSnackBar(
        message: FormatText,
        @BaseTransientBottomBar.Duration duration: Int = Snackbar.LENGTH_INDEFINITE,
        showRetry: Boolean = true,
        onRetryText: Int = ErrorStrings.defaultAction,
        onRetry: (() -> Unit)? = null
    ) {

        // Without an activity or a coordinator view with this id, no snackbar is shown.
        val layout = activity?.findViewById<CoordinatorLayout>(R.id.coordinator) ?: return

        val snack = Snackbar.make(layout, message.format(requireContext()), duration)
        if (showRetry) {
            snack.setAction(onRetryText) { onSnackBarAction(onRetry, it) }
        }
        snack.show()

        // Held weakly so the fragment never keeps a finished snackbar alive.
        snackbarRef = WeakReference(snack)
    }

    protected fun getToolbarOffset() = (requireActivity() as? BaseActivity)?.getToolbarOffset() ?: 0

    override fun bindUntilDestroy(disposable: Disposable): Disposable =
        super.bindUntilDestroy(disposable)

    override fun bindUntilPause(disposable: Disposable): Disposable =
        super.bindUntilPause(disposable)

    override fun bindUntilStop(disposable: Disposable): Disposable =
        super.bindUntilStop(disposable)

    protected fun applyTopMargin(view: View) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // Adds to the current margin, so calling twice on one view applies the offset twice.
        params.topMargin += getToolbarOffset()
        view.layoutParams = params
    }

    protected fun requireBinding() = binding
        ?: throw IllegalStateException("View is not a data binding layout or view has not been initialized yet")

    protected fun getBindingOrNull() = binding

    override fun getDisposables() = disposables

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time rather than on first navigation if the host activity lacks the
        // listener.
        navigationListener = activity as? NavigationListener
                ?: throw ClassCastException("$activity must implement ${NavigationListener::class}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuse the existing binding's root when the view is created again
        return binding?.root ?: DataBindingUtil.inflate<B>(inflater, getLayoutResId(), container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }.also { binding ->
            onViewBound(binding, savedInstanceState)
            // Assigned after onViewBound, so requireBinding still throws inside onViewBound; use
            // the parameter there.
            this.binding = binding
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()

        disposeOnDestroy()

        tracker.watch(this, "AppFragment")
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away because the snackbar is attached to the activity's
        // coordinator and would outlive this fragment's view.
        snackbarRef?.get()?.dismiss()

        super.onDestroyView()

        disposeOnDestroyView()

        // Subclasses get the binding in onBeforeUnbind before unbind clears its observers; the
        // field is nulled afterwards so getBindingOrNull returns null until the next view.
        binding?.let { safeBinding ->
            onBeforeUnbind(safeBinding)
            safeBinding.unbind()
        }
        binding = null
    }

    override fun onPause() {
        super.onPause()

        disposeOnPause()
    }

    override fun onStop() {
        super.onStop()

        disposeOnStop()
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        super.startActivity(intent, options)
        Logger.warn("Calling startActivity() from within a fragment")
    }
}

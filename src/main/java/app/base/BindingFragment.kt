/*
 * Gives screens a data-binding layout, scoped subscription disposal and snackbar helpers. The
 * binding flow is the same as the bottom sheet's: inflate from layoutResId, call onViewBound,
 * store the binding, and in onDestroyView call onBeforeUnbind, unbind and clear it. The navigation
 * listener comes only from the activity. Snackbars are shown on the activity's coordinator layout,
 * and the newest one is held weakly so that onDestroyView can dismiss it. Destroyed fragments are
 * passed to the debug watcher after their destroy-scoped disposables are released.
 */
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
import databinding.rx.DisposableBag
import databinding.rx.DisposableHost
import lv.chi.spendo.business.R.string as ErrorStrings
import logging.Logger
import app.navigation.NavigationListener
import lv.chi.spendo.business.R
import app.util.FormatErrorText
import app.util.FormatText
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

abstract class BindingFragment<B : ViewDataBinding> : Fragment(), DisposableHost {

    /**
     * Receives this fragment in onDestroy, tagged "AppFragment".
     */
    private val watcher = ObjectWatchers.watcher
    lateinit var navigationListener: NavigationListener
    protected var binding: B? = null
        private set
    private val disposables = DisposableBag()
    val analyticsTracker: AnalyticsTracker by inject()
    protected val tracker: AnalyticsTracker get() = analyticsTracker
    protected val sharedViewModel: AnalyticsTracker get() = analyticsTracker
    private val mixpanelTracker: MixpanelTracker by inject()
    /**
     * Holds only the most recent snackbar, so earlier ones shown by this fragment are not
     * dismissed in onDestroyView.
     */
    private var snackbarRef: WeakReference<Snackbar>? = null

    protected open val layoutId: Int
        get() = throw IllegalStateException("${javaClass.simpleName} declares no layout")

    protected open val layoutResId: Int
        get() = layoutId

    @CallSuper
    open fun onBeforeUnbind(binding: B) {
    }

    open fun onViewBound(binding: B, savedInstanceState: Bundle?) {
    }

    /**
     * The cast throws if no fragment has that id or if the one found is not a NavHostFragment.
     */
    fun findNavHostFragment(navHostFragmentResId: Int): NavHostFragment {
        return childFragmentManager.findFragmentById(navHostFragmentResId) as NavHostFragment
    }

    /**
     * With a null onRetry the button only closes the snackbar, which is what showMessage relies
     * on.
     */
    private fun onSnackBarAction(onRetry: (() -> Unit)?, v: View?) = onRetry?.invoke()

    protected fun showErrorSnackBar(error: FormatErrorText, retryAction: () -> Unit) {
        // When canRetry is false no button is added, and retryAction is never invoked.
        showSnackBar(error.message, showRetry = error.canRetry, onRetryText = ErrorStrings.retry, onRetry = retryAction)
    }

    @SuppressLint("WrongConstant")
    protected fun showSnackBar(
        message: FormatText,
        @BaseTransientBottomBar.Duration duration: Int = Snackbar.LENGTH_INDEFINITE,
        showRetry: Boolean = true,
        onRetryText: Int = ErrorStrings.default_action,
        onRetry: (() -> Unit)? = null
    ) {

        // Returns without showing anything if the fragment is detached or the activity has no
        // coordinator view with this id.
        val layout = activity?.findViewById<CoordinatorLayout>(R.id.coordinator) ?: return

        // The null check above guarantees an attached activity, so requireContext does not throw
        // here.
        val snack = Snackbar.make(layout, message.format(requireContext()), duration)
        if (showRetry) {
            snack.setAction(onRetryText) { onSnackBarAction(onRetry, it) }
        }
        snack.show()

        snackbarRef = WeakReference(snack)
    }

    /**
     * Returns 0 when the host is not a BaseActivity; requireActivity throws when the fragment is
     * detached.
     */
    protected val toolbarOffset: Int get() = (requireActivity() as? BaseActivity)?.getToolbarOffset() ?: 0

    override fun bindUntilDestroy(disposable: Disposable): Disposable =
        super.bindUntilDestroy(disposable)

    override fun bindUntilPause(disposable: Disposable): Disposable =
        super.bindUntilPause(disposable)

    override fun bindUntilStop(disposable: Disposable): Disposable =
        super.bindUntilStop(disposable)

    /**
     * Adds to the current margin instead of setting it, so repeat calls stack: a margin of 8 with
     * an offset of 56 becomes 64, then 120. The cast throws for views whose params lack margins.
     */
    protected fun applyTopMargin(view: View) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin += toolbarOffset
        view.layoutParams = params
    }

    /**
     * Without a distinct JVM name this extension and the member above would both compile to
     * applyTopMargin(View) and clash.
     */
    @JvmName("applyTopMarginTo")
    protected fun View.applyTopMargin() = applyTopMargin(this)

    /**
     * The button uses the default action text with no callback, so tapping it only dismisses.
     */
    protected fun showErrorSnackBar(message: FormatText, duration: Int, showRetry: Boolean) =
        showSnackBar(message, duration, showRetry)

    /**
     * A message with one button that only closes it.
     */
    protected fun showMessage(message: FormatText, duration: Int, buttonText: Int) =
        showSnackBar(message, duration, showRetry = true, onRetryText = buttonText)

    /**
     * Resolves from the Koin container at each call, unlike the lazily injected trackers, which
     * resolve once.
     */
    inline fun <reified T : Any> koin(): T = getKoin().get()

    /**
     * Throws inside onViewBound, because the field is stored after that call, and throws again
     * after onDestroyView.
     */
    protected fun requireBinding() = binding
        ?: throw IllegalStateException("View is not a data binding layout or view has not been initialized yet")

    protected val bindingOrNull: B? get() = binding

    override fun getDisposables() = disposables

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unlike the bottom sheet, a parent fragment is never consulted, even if it implements the
        // listener.
        navigationListener = activity as? NavigationListener
                ?: throw ClassCastException("$activity must implement ${NavigationListener::class}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuse the existing binding's root when the view is created again
        return binding?.root ?: DataBindingUtil.inflate<B>(inflater, layoutResId, container, false).apply {
            // On this path onViewBound runs only for a fresh inflate and is skipped when the
            // stored root is returned.
            lifecycleOwner = viewLifecycleOwner
        }.also { binding ->
            onViewBound(binding, savedInstanceState)
            this.binding = binding
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()

        disposeOnDestroy()

        // Runs after the destroy-scoped disposables are released.
        watcher.watch(this, "AppFragment")
    }

    override fun onDestroyView() {
        // Dismisses before the view is torn down, so a snackbar this fragment started does not
        // stay on screen after its view is gone.
        snackbarRef?.get()?.dismiss()

        super.onDestroyView()

        disposeOnDestroyView()

        // Subclasses get the binding in onBeforeUnbind before unbind clears its observers; the
        // field is nulled afterwards so bindingOrNull is null until the next view.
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

/*
 * Gives bottom-sheet dialogs a data-binding layout and scoped subscription disposal. onAttach
 * resolves a NavigationListener from the parent fragment or else the activity, and fails at once
 * if neither implements it. onCreateView inflates the layout from layoutResId, hands it to
 * onViewBound and then stores it. onDestroyView gives it to onBeforeUnbind, unbinds it and clears
 * the field. onPause, onStop, onDestroyView and onDestroy each call the matching DisposableHost
 * dispose hook after the framework callback.
 */
package app.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.analytics.AnalyticsTracker
import app.analytics.MixpanelTracker
import databinding.rx.DisposableBag
import databinding.rx.DisposableHost
import logging.Logger
import app.navigation.NavigationListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject

abstract class BindingBottomSheet<B : ViewDataBinding> : BottomSheetDialogFragment(), DisposableHost {

    protected var binding: B? = null
        private set
    private val disposables = DisposableBag()
    lateinit var navigationListener: NavigationListener
    private val analyticsTracker: AnalyticsTracker by inject()
    private val mixpanelTracker: MixpanelTracker by inject()
    protected val tracker: AnalyticsTracker get() = analyticsTracker
    protected val sharedViewModel: AnalyticsTracker get() = analyticsTracker
    protected val analytics: AnalyticsTracker get() = analyticsTracker
    /**
     * Subclasses must override this or layoutResId; otherwise the first onCreateView throws here
     * with the concrete class name.
     */
    protected open val layoutId: Int
        get() = throw IllegalStateException("${javaClass.simpleName} declares no layout")

    /**
     * onCreateView reads only this property, which defaults to layoutId, so overriding either one
     * is enough.
     */
    protected open val layoutResId: Int
        get() = layoutId

    open fun onViewBound(binding: B, savedInstanceState: Bundle?) {
    }

    /**
     * Runs from onDestroyView while the binding is still bound, after the destroy-view disposal
     * hook and before unbind.
     */
    @CallSuper
    open fun onBeforeUnbind(binding: B) {
    }

    override fun getDisposables() = disposables

    protected fun close() = dismiss()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence over the activity
        val callback = parentFragment ?: activity
        // Reading navigationListener before onAttach throws UninitializedPropertyAccessException
        // because it is lateinit.
        navigationListener = callback as? NavigationListener
                ?: throw ClassCastException("$callback must implement ${NavigationListener::class}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<B>(inflater, layoutResId, container, false).apply {
            // Ties the layout's observed data to the view's lifecycle rather than the dialog
            // fragment's, which lives longer than its view.
            lifecycleOwner = viewLifecycleOwner
        }

        // The field is set only after onViewBound, so binding is null during that call.
        onViewBound(binding, savedInstanceState)
        this.binding = binding

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        disposeOnDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        disposeOnDestroyView()

        binding?.apply {
            onBeforeUnbind(this)

            unbind()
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
        // The activity is still started; the warning is only logged afterwards.
        Logger.warn("Calling startActivity() from within a fragment")
    }
}

/*
 * Base for activities. The context is wrapped for the chosen locale before any screen code runs,
 * and Koin helpers supply dependencies and view models. Each lifecycle override calls super and
 * then releases the subscriptions the bag holds for that stage.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import app.locale2.LocaleContextWrapper
import databinding.rx.DisposableBag
import databinding.rx.DisposableHost
import org.koin.android.ext.android.getKoin
import org.koin.core.context.GlobalContext
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Activity counterpart of the binding fragment base: Koin look-ups, subscriptions disposed at the
 * matching lifecycle callbacks, the nav host and the toolbar offset.
 */
abstract class BaseActivity : AppCompatActivity(), DisposableHost {

    /**
     * One bag per activity; the DisposableHost helpers called below empty it stage by stage.
     */
    private val disposables = DisposableBag()

    override fun getDisposables() = disposables

    /** Every screen shows the app's chosen language. */
    override fun attachBaseContext(newBase: Context) {
        // attachBaseContext runs before onCreate, so the wrapper is taken straight from the global
        // Koin context.
        super.attachBaseContext(GlobalContext.get().get<LocaleContextWrapper>().wrapContext(newBase))
    }

    inline fun <reified T : Any> koin(): T = getKoin().get()

    inline fun <reified T : ViewModel> viewModel(): T = getViewModel()

    /**
     * Fails with an exception if the id finds no fragment or a fragment of another type.
     */
    fun findNavHostFragment(navHostFragmentResId: Int): NavHostFragment =
        supportFragmentManager.findFragmentById(navHostFragmentResId) as NavHostFragment

    /**
     * Height of the status bar, which a toolbar drawn under it is moved down by.
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getToolbarOffset(): Int {
        // getIdentifier returns 0 when the platform has no such dimension, and the offset is then
        // 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * The deep link an intent carries: its data, or the link a notification put in its extras.
     */
    fun Intent.linkFrom(): String? = data?.toString() ?: getStringExtra("branch")

    /**
     * super runs first, then the subscriptions tied to this stage are disposed; onStop and
     * onDestroy follow the same order.
     */
    override fun onPause() {
        super.onPause()
        disposeOnPause()
    }

    override fun onStop() {
        super.onStop()
        disposeOnStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposeOnDestroy()
    }
}

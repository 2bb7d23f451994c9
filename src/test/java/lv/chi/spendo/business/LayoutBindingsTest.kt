/*
 * Gathers every layout id registered in the app's data-binding mappers: the generated
 * DataBinderMapperImpl plus its dependencies whose class names start with lv.chi. Each layout is
 * inflated under BusinessTheme on top of a running Host activity. DataBindingUtil must produce a
 * binding of the same class the mapper builds from a plainly inflated view, and the root's tag
 * must map back to the same id. Each failure becomes "name: root cause", and all are compared to
 * an empty string, so one run reports every broken layout.
 */
package lv.chi.spendo.business

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.navigation.NavDestination
import app.navigation.NavigationListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Every layout the data-binding mappers know inflates through DataBindingUtil, under the app's theme, into its mapper's binding. */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingsTest {
    /** Hosts the fragments a layout's FragmentContainerView starts, as the app's own activities do. */
    class Host : AppCompatActivity(), NavigationListener {
        /**
         * The navigation calls do nothing, because the test never navigates.
         */
        override fun navigate(destination: NavDestination) {}
        override fun openLink(link: String) {}
        override fun back() {}
    }

    /**
     * Koin is stopped after the test so the next test's application can start it anew.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun everyMappedLayoutInflatesWithItsBinding() {
        // The theme wrapper applies BusinessTheme over the activity so that themed attributes in
        // the layouts resolve.
        val context = ContextThemeWrapper(Robolectric.buildActivity(Host::class.java).setup().get(), R.style.BusinessTheme)
        val inflater = LayoutInflater.from(context)
        val app = DataBinderMapperImpl()
        // Only the project's own mappers are kept; library mappers returned by collectDependencies
        // are filtered out by package name.
        val mappers = (listOf<DataBinderMapper>(app) + app.collectDependencies()).filter { it.javaClass.name.startsWith("lv.chi.") }
        val failures = mappers.flatMap { mapper ->
            val ids = mapper.javaClass.getDeclaredField("layoutIds").apply { isAccessible = true }.get(null) as SparseIntArray
            (0 until ids.size()).map { ids.keyAt(it) }.mapNotNull { id ->
                val name = context.resources.getResourceEntryName(id)
                // runCatching turns any inflation or check failure into a message, so the loop
                // goes on to the remaining layouts.
                runCatching {
                    val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, id, FrameLayout(context), false)
                    // A plain inflation, without a binding, gives the raw root view whose tag the
                    // mapper is checked against.
                    val view = inflater.inflate(id, FrameLayout(context), false)
                    // The root tag is cast to String, so a missing or non-string tag also fails
                    // this layout.
                    check(mapper.getLayoutId(view.tag as String) == id) { "root tag ${view.tag} not mapped back" }
                    val expected = mapper.getDataBinder(DataBindingUtil.getDefaultComponent(), view, id)
                    check(binding != null && binding.javaClass == expected?.javaClass) { "got ${binding?.javaClass}, mapper builds ${expected?.javaClass}" }
                }.exceptionOrNull()?.let { "$name: " + generateSequence(it) { e -> e.cause }.last().toString() }
            }
        }
        // Comparing with an empty string makes the assertion message list every failing layout,
        // one per line.
        assertEquals("", failures.joinToString("\n"))
    }
}

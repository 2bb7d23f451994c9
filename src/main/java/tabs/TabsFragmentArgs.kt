/*
 * Writes selectedTab into a Bundle under the "selectedTab" key. fromBundle sets the class loader
 * and reads 0 when the key is absent, so an empty bundle gives the default args.
 */
package tabs

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavArgs

/**
 * The bottom navigation tab to show; 0 keeps the tab graph's start tab.
 */
data class TabsFragmentArgs(@IdRes val selectedTab: Int = 0) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putInt("selectedTab", selectedTab)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TabsFragmentArgs {
            bundle.classLoader = TabsFragmentArgs::class.java.classLoader
            return TabsFragmentArgs(bundle.getInt("selectedTab", 0))
        }
    }
}

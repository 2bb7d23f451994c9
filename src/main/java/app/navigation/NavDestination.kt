/*
 * Describes a navigation request as data and turns it into a NavController call; NavigationUi
 * rewrites the pop options when the extras ask for the current screen to be replaced, so it is
 * closed as the new one opens.
 */
package app.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import lv.chi.spendo.business.R

/**
 * A screen to open: a destination (or action) id of the current graph with its arguments.
 */
data class NavDestination(
    @IdRes val destinationId: Int,
    val bundle: Bundle? = null,
    val extras: Extras = NavigationUi.createExtras(),
    val options: Options = Options()
) {

    /**
     * Flags keyed by id resources; put returns a new copy.
     */
    data class Extras(private val values: Map<Int, Any> = emptyMap()) {
        /**
         * Returns a new Extras with the key set and leaves this one unchanged; a repeated key
         * overwrites its earlier value.
         */
        fun put(key: Int, value: Any) = Extras(values + (key to value))

        operator fun get(key: Int): Any? = values[key]
    }

    /**
     * Pops the back stack up to [popUpTo] before navigating; [inclusive] also pops that destination.
     */
    data class Options(@IdRes val popUpTo: Int = 0, val inclusive: Boolean = false) {
        /**
         * Replaces both fields: pops up to id, including it when appStarted is true.
         */
        fun destinationFor(@IdRes id: Int, appStarted: Boolean) = copy(popUpTo = id, inclusive = appStarted)

        /**
         * A popUpTo of 0 means no pop, so navigation gets null options.
         */
        fun toNavOptions(): NavOptions? =
            if (popUpTo == 0) null else NavOptions.Builder().setPopUpTo(popUpTo, inclusive).build()
    }
}

/**
 * Extras are not passed on; only the id, the bundle and the pop options reach the NavController.
 */
fun NavController.navigate(destination: NavDestination) =
    navigate(destination.destinationId, destination.bundle, destination.options.toNavOptions())

object NavigationUi {
    fun createExtras() = NavDestination.Extras()

    /**
     * A destination whose extras carry R.id.finish = true replaces the current screen.
     */
    fun navigate(navController: NavController, destination: NavDestination) {
        val current = navController.currentDestination?.id
        // Only a Boolean true matches; with no current destination the request goes through
        // unchanged.
        if (destination.extras[R.id.finish] == true && current != null) {
            // Pops up to and including the current screen, e.g. going from A to B leaves B where A
            // was on the back stack.
            navController.navigate(
                destination.copy(options = destination.options.destinationFor(current, true))
            )
        } else {
            navController.navigate(destination)
        }
    }
}

/*
 * Calls a screen hands to its host; exitIfRoot does nothing unless an implementer overrides it.
 */
package app.navigation

/**
 * Implemented by the hosting activity, and by fragments that host dialogs or pass navigation on.
 */
interface NavigationListener {
    fun navigate(destination: NavDestination)

    fun openLink(link: String)

    fun back()

    fun exitIfRoot() {}
}

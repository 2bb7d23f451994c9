/*
 * Carries the web screen's single navigation argument, the starting route, into and out of a
 * Bundle under the key "startingRoute".
 */
package web

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebFragmentArgs(
  val startingRoute: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("startingRoute", this.startingRoute)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = WebFragmentArgs::class.java.classLoader
      // A missing key and a null stored under it both throw IllegalArgumentException, so the
      // result always holds a non-null route. An empty string still passes.
      val __startingRoute : String?
      if (bundle.containsKey("startingRoute")) {
        __startingRoute = bundle.getString("startingRoute")
        if (__startingRoute == null) {
          throw IllegalArgumentException("Argument \"startingRoute\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"startingRoute\" is missing and does not have an android:defaultValue")
      }
      return WebFragmentArgs(__startingRoute)
    }
  }
}

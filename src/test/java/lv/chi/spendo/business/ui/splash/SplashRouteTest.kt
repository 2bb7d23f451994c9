/*
 * Launches the app through AppHost and checks where the splash screen leads. With no session it
 * goes to the auth flow. Once a session for the seeded owner's phone is stored, it goes to the
 * main activity. follow gives the activity the splash moved on to, and the assertions compare its
 * class.
 */
package lv.chi.spendo.business.ui.splash

import backend.Seed
import lv.chi.auth.ui.AuthActivity
import lv.chi.spendo.business.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import support.BackendRule

@RunWith(RobolectricTestRunner::class)
class SplashRouteTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun withNoSessionTheAppOpensTheAuthFlow() {
        val splash = AppHost.launch()
        assertEquals(SplashActivity::class.java, splash.javaClass)
        assertEquals(AuthActivity::class.java, AppHost.follow(splash).javaClass)
    }

    @Test
    fun withAStoredSessionTheAppOpensMain() {
        AppHost.signIn(Seed.OWNER_PHONE)
        assertEquals(MainActivity::class.java, AppHost.follow(AppHost.launch()).javaClass)
    }
}

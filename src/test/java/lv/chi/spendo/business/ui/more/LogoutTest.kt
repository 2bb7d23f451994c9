/*
 * Logs in and lets the app register a push token and cache clients locally. It then logs out from
 * More and checks what is left behind. The backend must hold no push tokens and the company must
 * have no cached clients. The splash screen must also send the user on to authentication.
 */
package lv.chi.spendo.business.ui.more

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import business.data.ClientsRepository
import lv.chi.auth.ui.AuthActivity
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import support.BackendRule
import support.click
import support.startLoggedIn
import support.startedForResult
import support.view
import support.waitFor

/** Logging out from More unregisters the push token, clears the session and local data, and returns to log-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LogoutTest {
    @get:Rule val backend = BackendRule()

    /**
     * Counts tokens across all users, holding the state's lock because the backend can change that
     * state from its own thread.
     */
    private fun pushTokens() = synchronized(backend.server.state) { backend.server.state.pushTokens.values.sumOf { it.size } }

    @Test
    fun logoutFromMoreReturnsToLogin() {
        val companyId = backend.server.seed().companyId
        val main = startLoggedIn().get()
        val clients = GlobalContext.get().get<ClientsRepository>()
        main.view<View>(R.id.tab_clients).click()
        // The push token and the client cache are both filled asynchronously, so the test waits
        // for both before logging out. This wait is given a longer limit than the others.
        waitFor(15000) { pushTokens().takeIf { it > 0 && clients.getAll(companyId).blockingGet().isNotEmpty() } }

        main.view<View>(R.id.tab_more).click()
        main.view<View>(R.id.logout).click()
        (waitFor { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).click()

        // The end of logout shows as a started splash screen.
        val splash = waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == SplashActivity::class.java.name } }
        assertEquals(0, pushTokens())
        assertTrue(clients.getAll(companyId).blockingGet().isEmpty())
        // A splash built from the same intent must go on to start authentication, which shows that
        // the session is gone.
        startedForResult(Robolectric.buildActivity(SplashActivity::class.java, splash).setup().get(), AuthActivity::class.java)
    }
}

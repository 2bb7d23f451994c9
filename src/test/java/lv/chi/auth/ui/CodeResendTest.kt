/*
 * Checks the code resend after a number change. The code in the resend toast must match what the
 * backend recorded for the new full number, and entering it must log in to the main screen.
 */
package lv.chi.auth.ui

import android.view.View
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import support.BackendRule
import support.click
import support.returnResult
import support.view
import support.waitFor

/** From the code screen the user goes back to change the number, then has the code sent again. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CodeResendTest {
    @get:Rule val backend = BackendRule()

    /**
     * Reads the backend's last code for a full international number while holding the state
     * object's lock.
     */
    private fun lastCode(phone: String) = synchronized(backend.server.state) { backend.server.state.lastCodes[phone] }

    @Test
    fun changesTheNumberThenResendsTheCode() {
        val run = AuthRun()
        run.acceptTerms()
        run.sendCode("29999999")
        run.auth.view<View>(R.id.submit_button).click()

        run.sendCode("20000000")
        // Toasts are cleared again so the resend toast cannot be confused with the one from the
        // second sendCode.
        ShadowToast.reset()
        run.auth.view<View>(R.id.verify_button).click()
        val code = waitFor { ShadowToast.getTextOfLatestToast() }
        // The key is the eight typed digits with the +371 dial code in front, as selected by the
        // SIM country set in AuthRun.
        assertEquals(lastCode("+37120000000"), code)
        run.enterCode(code)

        returnResult(run.splash, run.intent, run.auth)
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(run.splash).nextStartedActivity }.component?.className)
    }
}

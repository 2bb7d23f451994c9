/*
 * Leaves the auth activity by each way out that comes before login. Each time it checks that the
 * splash activity that launched it finishes without starting anything, so the app closes instead
 * of reaching the main screen.
 */
package lv.chi.auth.ui

import android.view.View
import lv.chi.spendo.business.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.returnResult
import support.view

/** Leaving the login closes the app. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AbandonLoginTest {
    @get:Rule val backend = BackendRule()

    /**
     * Shared check: after returnResult passes auth's outcome back to splash, splash must be
     * finishing and must have no next started activity.
     */
    private fun AuthRun.closesTheApp() {
        returnResult(splash, intent, auth)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun closingThePhoneScreenClosesTheApp() {
        val run = AuthRun()
        run.acceptTerms()
        run.auth.view<View>(R.id.number_input_close).click()
        run.closesTheApp()
    }

    @Test
    fun theCodeScreensCloseBackOnTheTermsAndTheirCancelCloseTheAppToo() {
        AuthRun().apply {
            acceptTerms()
            sendCode("20000000")
            auth.view<View>(R.id.code_input_close).click()
            closesTheApp()
        }
        AuthRun().apply {
            // This run backs out on the first screen before acceptTerms is called; the next run
            // presses accept_button, also without acceptTerms.
            auth.onBackPressedDispatcher.onBackPressed()
            closesTheApp()
        }
        AuthRun().apply {
            auth.view<View>(R.id.accept_button).click()
            closesTheApp()
        }
    }
}

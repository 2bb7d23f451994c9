/*
 * Runs the shortest login for a known number: accept the terms, request a code, enter the code
 * from the toast, and return the auth result. The splash activity is then expected to start
 * MainActivity.
 */
package lv.chi.auth.ui

import lv.chi.spendo.business.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.BackendRule
import support.returnResult
import support.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PhoneLoginTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun logsInWithPhoneNumberAndSmsCode() {
        val run = AuthRun()
        run.acceptTerms()
        run.enterCode(run.sendCode("20000000"))

        returnResult(run.splash, run.intent, run.auth)
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(run.splash).nextStartedActivity }.component?.className)
    }
}

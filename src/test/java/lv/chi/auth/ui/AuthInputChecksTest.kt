/*
 * Covers the auth flow's input errors. A too-short phone number is refused with a message, and a
 * wrong SMS code shows the can_retry text and empties the code field.
 */
package lv.chi.auth.ui

import android.widget.EditText
import lv.chi.spendo.business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.shownTexts
import support.view
import support.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AuthInputChecksTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun invalidNumberAndWrongCodeShowTheMessages() {
        val run = AuthRun()
        run.acceptTerms()
        // With code_edit empty the continue button starts disabled. Any text, even two digits,
        // enables it, so the number is validated only on click.
        assertFalse(run.continueButton().isEnabled)
        run.auth.view<EditText>(R.id.code_edit).setText("12")
        assertTrue(run.continueButton().isEnabled)
        run.continueButton().click()
        waitFor { run.auth.shownTexts().firstOrNull { "Enter a valid phone number" in it } }

        run.sendCode("20000000")
        run.enterCode("0000")
        // A code of zeros is expected to be wrong here. The screen then shows can_retry and clears
        // pin_input for another attempt.
        waitFor { run.auth.shownTexts().firstOrNull { run.auth.getString(R.string.can_retry) in it } }
        assertEquals("", run.auth.view<EditText>(R.id.pin_input).text.toString())
    }
}

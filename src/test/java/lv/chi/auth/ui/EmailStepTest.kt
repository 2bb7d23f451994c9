/*
 * Covers the optional e-mail step after sign-up by reading the user record the backend stored. A
 * valid address is saved and a refused one is not. Skipping moves on without closing the auth
 * activity.
 */
package lv.chi.auth.ui

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import lv.chi.spendo.business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** After signing up the user adds an e-mail address, or skips the step. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EmailStepTest {
    @get:Rule val backend = BackendRule()

    /**
     * Finds the one stored user with the signed-up full number under the state lock. single fails
     * if there are none or several.
     */
    private fun email() = synchronized(backend.server.state) { backend.server.state.users.values.single { it.phone == "+37129999999" }.email }

    @Test
    fun addsTheEmailAddress() {
        val run = AuthRun()
        run.signUp("29999999", "Anna")
        // The field is tapped first to focus it as a user's tap would, then filled and submitted.
        run.touchStart(run.auth.view<TextInputLayout>(R.id.email_layout_view).editText!!)
        run.auth.view<TextInputLayout>(R.id.email_layout_view).editText!!.setText("anna@example.com")
        run.continueButton().click()

        // Reaching avatar_back shows the flow has moved on; only then is the stored address read.
        run.auth.view<View>(R.id.avatar_back)
        assertEquals("anna@example.com", email())
    }

    @Test
    fun invalidAddressIsRefusedAndTheStepCanBeSkipped() {
        val run = AuthRun()
        run.signUp("29999999", "Anna")
        val field = run.auth.view<TextInputLayout>(R.id.email_layout_view).editText!!
        field.setText("anna.example.com")
        // An address with no @ disables the continue button. One with an @ but no dot in its
        // domain enables it, yet is refused after the click.
        waitFor { run.continueButton().takeIf { !it.isEnabled } }
        field.setText("anna@example")
        waitFor { run.continueButton().takeIf { it.isEnabled } }.click()
        waitFor { run.auth.shownTexts().firstOrNull { it == "Enter a valid e-mail address" } }
        assertEquals(null, email())

        // After the refusal nothing is saved. Skipping then leaves the e-mail null while the auth
        // activity stays open for the next step.
        run.auth.view<View>(R.id.email_input_skip).click()
        run.auth.view<View>(R.id.avatar_back)
        assertEquals(null, email())
        assertFalse(run.auth.isFinishing)
    }
}

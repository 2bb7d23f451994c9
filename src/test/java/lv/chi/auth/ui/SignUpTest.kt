/*
 * Walks sign-up for a phone number the backend has no user for. It checks that the terms checkbox
 * gates the first button in both directions, that the name fields gate submit, and that the server
 * ends up with a user holding the typed names. The second test blanks the first name to whitespace
 * to raise the required message. It then clears the server's stored codes so the sign-up call is
 * refused, and expects the server's answer on the first name field with no user created.
 */
package lv.chi.auth.ui

import android.view.View
import android.widget.CheckBox
import com.google.android.material.textfield.TextInputLayout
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
class SignUpTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun newPhoneNumberAcceptsTermsAndSignsUpWithName() {
        val run = AuthRun()
        val terms = run.auth.view<CheckBox>(R.id.terms_check_box)
        // decline_button is the button the terms checkbox controls, and its enabled state must
        // follow every toggle, on and off.
        val next = run.auth.view<View>(R.id.decline_button)
        assertFalse(next.isEnabled)
        terms.isChecked = true
        assertTrue(next.isEnabled)
        terms.isChecked = false
        assertFalse(next.isEnabled)
        run.acceptTerms()
        // The local number is entered without a prefix, and the lookup below expects the server to
        // store it with +371.
        run.enterCode(run.sendCode("29999999"))

        val submit = run.continueButton()
        // Submit stays disabled while both name fields are empty.
        assertFalse(submit.isEnabled)
        run.auth.view<TextInputLayout>(R.id.first_name_layout).editText!!.setText("Anna")
        run.auth.view<TextInputLayout>(R.id.last_name_layout_view).editText!!.setText("Ozola")
        submit.click()

        // Finding the email field shows that sign-up moved past the name step.
        run.auth.view<View>(R.id.email_layout_view)
        // single fails if the server made no user for this phone, or more than one.
        val user = backend.server.state.users.values.single { it.phone == "+37129999999" }
        assertEquals("Anna Ozola", "${user.firstName} ${user.lastName}")
    }

    @Test
    fun emptiedFirstNameShowsTheMessageAndARejectedSignUpShowsTheAnswer() {
        val run = AuthRun()
        run.acceptTerms()
        run.enterCode(run.sendCode("29999999"))
        val firstName = run.auth.view<TextInputLayout>(R.id.first_name_layout)
        val message = run.auth.getString(R.string.name_error_required)
        assertFalse(message in run.auth.shownTexts())
        firstName.editText!!.setText("Anna")
        // Anna is typed first so the field goes from filled to blank. Blank is not enough: the
        // message was absent before any edit, and spaces alone must raise it.
        firstName.editText!!.setText("  ")
        waitFor { firstName.error?.toString()?.takeIf { it == message } }
        assertFalse(run.continueButton().isEnabled)
        firstName.editText!!.setText("Anna")
        // Retyping a name must clear the error and re-enable submit together.
        waitFor { run.continueButton().takeIf { firstName.error == null && it.isEnabled } }

        // Removing every stored code makes the server refuse the sign-up even though the code was
        // accepted earlier.
        synchronized(backend.server.state) { backend.server.state.codes.clear() }
        run.continueButton().click()
        // The server's answer, which contains "expired", is shown as the first name error.
        waitFor { firstName.error?.toString()?.takeIf { "expired" in it } }
        assertTrue(backend.server.state.users.values.none { it.phone == "+37129999999" })
    }
}

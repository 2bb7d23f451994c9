/*
 * Checks that the dial code comes from the SIM country set in AuthRun. It then changes the dial
 * code through the searchable country dialog and confirms the code request goes out with the new
 * one.
 */
package lv.chi.auth.ui

import android.widget.EditText
import android.widget.ListView
import com.google.android.material.textfield.TextInputLayout
import lv.chi.spendo.business.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import support.BackendRule
import support.view
import support.viewOf
import support.waitFor

/** The phone's country is detected, and another one is chosen in the country picker. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PhoneCountryTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun detectsTheCountryAndPicksAnother() {
        val run = AuthRun()
        run.acceptTerms()
        val dialCode = run.auth.view<TextInputLayout>(R.id.phone_layout).editText!!
        // The field's text ends with the dial code, which is filled in asynchronously, so waitFor
        // polls until +371 appears.
        waitFor { dialCode.text.toString().takeIf { it.endsWith("+371") } }

        run.touchStart(dialCode)
        val picker = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Typing part of a country name filters the dialog's list. The wait below requires exactly
        // one match, ending with +372 Estonia.
        run.auth.viewOf(EditText::class.java, picker.window!!.decorView).setText("eston")
        val list = run.auth.viewOf(ListView::class.java, picker.window!!.decorView)
        waitFor { list.takeIf { it.adapter.count == 1 && it.adapter.getItem(0).toString().endsWith("+372 Estonia") } }
        // Clicking position 0 selects that single match, after which the field switches to +372.
        list.performItemClick(null, 0, 0)
        waitFor { dialCode.text.toString().takeIf { it.endsWith("+372") } }

        run.sendCode("51234567")
        // The backend must have received only the typed digits joined to +372, so nothing went out
        // with the old dial code.
        assertEquals(setOf("+37251234567"), synchronized(backend.server.state) { backend.server.state.lastCodes.keys.toSet() })
    }
}

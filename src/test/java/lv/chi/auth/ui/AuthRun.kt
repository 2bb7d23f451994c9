/*
 * Drives the login and sign-up screens for the tests. The constructor launches the splash activity
 * and captures the auth activity it starts for a result, and the methods then act on that auth
 * activity the way a user would. Tests call them in screen order: acceptTerms before sendCode, and
 * sendCode before enterCode. They finish with returnResult on splash, intent and auth to hand the
 * outcome back.
 */
package lv.chi.auth.ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import lv.chi.common.ui.views.LoadingButtonView
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.click
import support.startedForResult
import support.view
import support.viewOf
import support.waitFor

/** The app started from its launcher screen (phone in Latvia), routed to the auth flow. */
class AuthRun {
    val splash: SplashActivity
    val intent: Intent
    val auth: AuthActivity

    init {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The SIM country is set before the splash starts because the phone screen derives its
        // dial code from it; PhoneCountryTest expects +371.
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setSimCountryIso("lv")
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Keeps both the intent splash used and the auth activity built from it, since
        // returnResult needs the pair.
        startedForResult(splash, AuthActivity::class.java).let { (i, a) -> intent = i; auth = a }
    }

    fun acceptTerms() {
        auth.view<CheckBox>(R.id.terms_check_box).isChecked = true
        auth.view<View>(R.id.decline_button).click()
    }

    /**
     * The clickable MaterialButton sits inside the LoadingButtonView, so it is looked up within
     * that view.
     */
    fun continueButton(): MaterialButton = auth.viewOf(MaterialButton::class.java, auth.viewOf(LoadingButtonView::class.java))

    fun sendCode(number: String): String {
        // Clearing toasts first makes waitFor return only the toast raised by this request.
        // Callers treat its text as the code to enter.
        ShadowToast.reset()
        auth.view<EditText>(R.id.code_edit).setText(number)
        continueButton().click()
        return waitFor { ShadowToast.getTextOfLatestToast() }
    }

    /** A finger's tap on [v] where its text starts. */
    fun touchStart(v: View) {
        val at = IntArray(2).also(v::getLocationInWindow)
        // The view's window position plus its left padding and 4 px, at half its height, lands
        // just inside the start of its text. On the dial-code field, that is where the country
        // picker opens.
        val x = at[0] + v.paddingLeft + 4f
        val y = at[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        // DOWN and UP share one timestamp and go through the decor view, so normal touch dispatch
        // delivers them to the view as a tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) auth.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        // Running the main looper's queued tasks lets handlers posted by the tap run before the
        // caller checks the outcome.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }

    /**
     * Only sets the text. Tests expect the flow to move on afterwards, so a complete code in
     * pin_input must start verification by itself.
     */
    fun enterCode(code: String) = auth.view<EditText>(R.id.pin_input).setText(code)

    /** Signs [number] up as a new user named [firstName] and waits on the e-mail step. */
    fun signUp(number: String, firstName: String) {
        acceptTerms()
        enterCode(sendCode(number))
        auth.view<TextInputLayout>(R.id.first_name_layout).editText!!.setText(firstName)
        continueButton().click()
        auth.view<View>(R.id.email_layout_view)
    }
}

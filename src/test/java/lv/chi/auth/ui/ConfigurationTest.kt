/*
 * Exercises the debug configuration screen reached from the auth activity. The logo long press is
 * checked to start it, the screen is then built by hand from that intent, and its two fields are
 * edited and saved. Results are read back both by reopening the screen and from the
 * BaseUrlProvider in the Koin container. The debug switch is the Koin property sp_has_debug, set
 * before AuthRun starts the app in the tests that need the screen.
 */
package lv.chi.auth.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import config2.BaseUrlProvider
import lv.chi.common.ui.configuration.ConfigurationActivity
import lv.chi.spendo.business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import support.BackendRule
import support.click
import support.view
import support.viewOf
import support.waitFor

/** In debug builds a long press on the terms screen's logo opens the screen that changes the backend and self-service URLs. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ConfigurationTest {
    @get:Rule val backend = BackendRule()

    /**
     * The backend URL is edited in name_input and the self-service URL in email_input, through the
     * EditText inside each layout.
     */
    private fun Activity.backendField(): EditText = view<TextInputLayout>(R.id.name_input).editText!!
    private fun Activity.selfServiceField(): EditText = view<TextInputLayout>(R.id.email_input).editText!!

    private fun openConfiguration(run: AuthRun): ConfigurationActivity {
        run.auth.view<View>(R.id.logo_image).performLongClick()
        // Robolectric records a started activity without launching it, so the intent is caught
        // here and the configuration activity is built from it below.
        val intent = waitFor { shadowOf(run.auth).nextStartedActivity }
        assertEquals(ConfigurationActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ConfigurationActivity::class.java, intent).setup().get()
    }

    @Test
    fun changesTheBackendAndSelfServiceUrls() {
        // Set before AuthRun creates the activities, so the logo long press is active in this
        // test.
        GlobalContext.get().setProperty("sp_has_debug", "true")
        val run = AuthRun()
        val config = openConfiguration(run)
        // The field opens showing the sp_base_url property, the default address.
        assertEquals(GlobalContext.get().getProperty<String>("sp_base_url"), config.backendField().text.toString())

        config.backendField().setText("10.0.2.2:8080")
        config.view<View>(R.id.save_button).click()
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast())
        config.selfServiceField().setText("http://selfservice.example/")
        config.view<View>(R.id.delete_button).click()

        val again = openConfiguration(run)
        // A bare host and port comes back with an https scheme and a trailing slash. The http
        // self-service address is shown as https.
        assertEquals("https://10.0.2.2:8080/", again.backendField().text.toString())
        assertEquals("https://selfservice.example/", again.selfServiceField().text.toString())
        // The provider in Koin holds the same normalised value, so the change reaches code that
        // reads baseUrl, not only the screen.
        assertEquals("https://10.0.2.2:8080/", GlobalContext.get().get<BaseUrlProvider>().baseUrl)
        // The toolbar's ImageButton is its navigation button, and clicking it must finish the
        // screen.
        again.viewOf(ImageButton::class.java, again.view<Toolbar>(R.id.toolbar)).click()
        assertTrue(again.isFinishing)
    }

    @Test
    fun anEmptyFieldRestoresTheDefault() {
        GlobalContext.get().setProperty("sp_has_debug", "true")
        val config = openConfiguration(AuthRun())
        config.backendField().setText("10.0.2.2:8080")
        config.view<View>(R.id.save_button).click()
        // Saving an empty field stores no override, so baseUrl falls back to the sp_base_url
        // property.
        config.backendField().setText("")
        config.view<View>(R.id.save_button).click()
        assertEquals(GlobalContext.get().getProperty<String>("sp_base_url"), GlobalContext.get().get<BaseUrlProvider>().baseUrl)
    }

    @Test
    fun releaseBuildsDoNotOpenIt() {
        val run = AuthRun()
        // Without sp_has_debug set, the long press is not handled: performLongClick returns false
        // and nothing is started.
        assertFalse(run.auth.view<View>(R.id.logo_image).performLongClick())
        assertNull(shadowOf(run.auth).nextStartedActivity)
    }
}

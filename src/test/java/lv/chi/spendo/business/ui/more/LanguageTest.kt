package lv.chi.spendo.business.ui.more

import android.app.Activity
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import support.BackendRule
import support.click
import support.shownTexts
import support.startLoggedIn
import support.view
import support.waitFor

/** H7: More, language: the chosen language is shown on the screens and sent with the next API calls. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LanguageTest {
    @get:Rule val backend = BackendRule()

    /** Opens the language list from More and picks [name]; the screen is recreated in that language. */
    private fun Activity.chooseLanguage(name: String) {
        view<View>(R.id.tab_more).click()
        view<View>(R.id.language).click()
        val list = (waitFor { ShadowDialog.getLatestDialog() } as AlertDialog).listView
        val names = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertEquals(listOf("Latviešu", "Русский", "Lietuvių", "Español", "English"), names)
        list.performItemClick(list, names.indexOf(name), 0)
    }

    @Test
    fun choosesLatvian() {
        val main = startLoggedIn().get()
        main.chooseLanguage("Latviešu")

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        again.view<View>(R.id.tab_more).click()
        waitFor { again.shownTexts().takeIf { "Atsauksmes un vērtējumi" in it } }
        waitFor { backend.server.lastLanguage?.takeIf { it == "lv" } }
    }
}

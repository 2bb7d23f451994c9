/*
 * Changes the app language from More and checks the result in two ways. A freshly built main
 * activity, taking the place of the recreated one, must show its tab titles and More rows in that
 * language. The backend must also have received the language code with later calls. The test goes
 * to Latvian and then back to English, so the second pass starts from a non-English screen.
 */
package lv.chi.spendo.business.ui.more

import android.app.Activity
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** More, language: the chosen language is shown on the screens and sent with the next API calls. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LanguageTest {
    @get:Rule val backend = BackendRule()

    /** Opens the language list from More and picks [name]; the screen is recreated in that language. */
    private fun Activity.chooseLanguage(name: String) {
        view<View>(R.id.tab_more).click()
        view<View>(R.id.language).click()
        // The language list is the newest dialog, cast to AlertDialog to reach its list view.
        val list = (waitFor { ShadowDialog.getLatestDialog() } as AlertDialog).listView
        val names = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // Fixes both the offered languages and their order, because the pick below is made by
        // index into this list.
        assertEquals(listOf("Latviešu", "Русский", "Lietuvių", "Español", "English"), names)
        // Clicks by position, passing the list itself as the clicked view.
        list.performItemClick(list, names.indexOf(name), 0)
    }

    /** A new main screen (as after the recreation) on More: the tabs' titles and the shown texts. */
    private fun moreScreen(): Pair<List<String>, List<String>> {
        // Builds a new MainActivity rather than reusing the old one, which the language change
        // recreates.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.view<View>(R.id.tab_more).click()
        val menu = main.view<BottomNavigationView>(R.id.bottom_nav).menu
        // Waits until the company header shows, so More has loaded before its texts are read.
        return (0 until menu.size()).map { menu.getItem(it).title.toString() } to waitFor { main.shownTexts().takeIf { "Studio Aurora" in it } }
    }

    @Test
    fun choosesLatvianAndBackEnglish() {
        startLoggedIn().get().chooseLanguage("Latviešu")
        val (tabs, texts) = moreScreen()
        assertEquals(listOf("Kalendārs", "Paziņojumi", "Klienti", "Vairāk"), tabs)
        assertTrue(texts.toString(), texts.containsAll(listOf("Atsauksmes un vērtējumi", "Uzņēmuma informācija", "Valoda", "Izrakstīties")))
        // The backend keeps the last language it was sent, which shows that later API calls carry
        // the chosen one.
        waitFor { backend.server.lastLanguage?.takeIf { it == "lv" } }

        Robolectric.buildActivity(MainActivity::class.java).setup().get().chooseLanguage("English")
        val (enTabs, enTexts) = moreScreen()
        assertEquals(listOf("Calendar", "Alerts", "Clients", "More"), enTabs)
        assertTrue(enTexts.toString(), enTexts.containsAll(listOf("Reviews and ratings", "Company information", "Language", "Log out")))
    }
}

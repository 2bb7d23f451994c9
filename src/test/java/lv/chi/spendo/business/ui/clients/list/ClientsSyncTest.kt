/*
 * Checks that the clients tab copies the server's clients into the local Room store, filters them
 * by search, drops a client deleted on the server, and empties the store on logout. Unlike the
 * other tests, it seeds the server and signs in through AppHost itself and keeps the seed info for
 * the company id. Each step is checked twice: against the rows on screen and against the first
 * names stored through ClientsRepository.
 */
package lv.chi.spendo.business.ui.clients.list

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.Seed
import business.data.ClientsRepository
import lv.chi.spendo.business.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.AppHost
import support.BackendRule
import support.click
import support.view
import support.waitFor

/** The clients tab syncs the company's clients into Room, searches them, applies deletions and logout clears them. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ClientsSyncTest {
    @get:Rule val backend = BackendRule()

    /** Each row's texts, joined. */
    private fun Activity.shownNames(): List<String> {
        val list = view<RecyclerView>(R.id.clients)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Each row becomes "subtitle|name", so a name can be matched against either view.
        return (0 until list.childCount).map { list.getChildAt(it).let { row -> listOf(R.id.subtitle, R.id.name).joinToString("|") { id -> row.findViewById<TextView>(id).text } } }
    }

    private fun stored(companyId: String): List<String> =
        GlobalContext.get().get<ClientsRepository>().getAll(companyId).blockingGet().map { it.firstName }.sorted()

    private fun Activity.shows(vararg names: String) =
        waitFor { shownNames().takeIf { rows -> rows.size == names.size && rows.zip(names).all { (row, name) -> name in row.split("|") } } }

    @Test
    fun clientsAreSyncedSearchedAndClearedOnLogout() {
        val info = backend.server.seed()
        AppHost.signIn(Seed.OWNER_PHONE)
        val activity = AppHost.follow(AppHost.launch())

        activity.view<View>(R.id.tab_clients).click()
        activity.shows("John Smith", "Līga Kalniņa", "Maria Smirnova", "Pēteris Ozols")
        assertEquals(listOf("John", "Līga", "Maria", "Pēteris"), stored(info.companyId))

        // A lowercase "smi" keeps both names that contain "Smi", so the search ignores case.
        activity.view<EditText>(R.id.search_field).setText("smi")
        activity.shows("John Smith", "Maria Smirnova")

        activity.view<EditText>(R.id.search_field).setText("")
        activity.shows("John Smith", "Līga Kalniņa", "Maria Smirnova", "Pēteris Ozols")

        synchronized(backend.server.state) {
            val st = backend.server.state
            // Both the deletion and update times are set to server time for the one client.
            st.clients.values.first { it.firstName == "Maria" }.apply { deletedAt = st.now(); updatedAt = st.now() }
        }
        // Leaving the tab and coming back makes the list sync again, which removes the client from
        // both the screen and Room.
        activity.view<View>(R.id.tab_calendar).click()
        activity.view<View>(R.id.tab_clients).click()
        activity.shows("John Smith", "Līga Kalniņa", "Pēteris Ozols")
        assertEquals(listOf("John", "Līga", "Pēteris"), stored(info.companyId))

        activity.view<View>(R.id.tab_more).click()
        // Logout is confirmed through the dialog's positive button, and the wait ends only once
        // Room holds no clients for the company.
        activity.view<View>(R.id.logout).click()
        (waitFor { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).click()
        waitFor { stored(info.companyId).takeIf { it.isEmpty() } }
    }
}

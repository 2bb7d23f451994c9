/*
 * Holds the top-level helpers shared by the clients tests: extension functions on Activity that
 * find list rows, form fields, the save button and text views, trigger toolbar actions and read
 * the navigation destination, plus a BackendRule lookup of stored clients. Lookups that wait go
 * through waitFor; destination and toolbarAction return at once and expect the screen to be
 * settled already.
 */
package lv.chi.spendo.business.ui.clients

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import backend.Client
import com.google.android.material.textfield.TextInputLayout
import lv.chi.common.ui.views.LoadingButtonView
import lv.chi.spendo.business.R
import org.robolectric.Shadows.shadowOf
import support.BackendRule
import support.click
import support.shownTexts
import support.tap
import support.view
import support.viewOf
import support.waitFor

/** The rows a list shows once laid out on a phone-sized screen. */
fun Activity.rowsOf(listId: Int): List<View> {
    val list = view<RecyclerView>(listId)
    // A RecyclerView attaches rows only after layout, so it is measured and laid out at a fixed
    // 1080x4000; rows below 4000 pixels would stay unattached and be missed.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/**
 * Matches by substring against any text in the row, and retries until such a row is laid out.
 */
fun Activity.row(listId: Int, text: String): View = waitFor { rowsOf(listId).firstOrNull { row -> shownTexts(row).any { text in it } } }

/** From the clients tab, opens the profile of the client shown as [name]. */
fun Activity.openClient(name: String) {
    tap("Clients")
    row(R.id.clients, name).click()
    // Waits for both the profile destination and the client's name, so the profile's data has
    // loaded too.
    waitFor { destination().takeIf { it == R.id.clientProfileFragment && name in shownTexts() } }
}

/**
 * The !! fails the test if the layout holds no edit text.
 */
fun Activity.field(layoutId: Int): EditText = view<TextInputLayout>(layoutId).editText!!

/**
 * Finds the Button inside the LoadingButtonView, not the first Button on the screen.
 */
fun Activity.saveButton(): Button = viewOf(Button::class.java, viewOf(LoadingButtonView::class.java))

fun Activity.toolbarAction(itemId: Int) {
    view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(itemId, 0)
    // Draining the main looper runs whatever the action posted, such as a dialog or a navigation,
    // before the caller goes on.
    shadowOf(Looper.getMainLooper()).runToEndOfTasks()
}

/**
 * No waiting here, and the !! fails at once if the nav controller has no destination yet.
 */
fun Activity.destination(): Int = Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination!!.id

/**
 * Returns null when no stored client has that first name; read under the state's lock.
 */
fun BackendRule.client(firstName: String): Client? =
    synchronized(server.state) { server.state.clients.values.firstOrNull { it.firstName == firstName } }

/** The shown text view (button included) whose text is [text]. */
fun Activity.textView(text: String): TextView = waitFor { textViews(window.decorView).firstOrNull { it.isShown && it.text.toString() == text } }

/**
 * Buttons are collected too, because Button extends TextView.
 */
private fun textViews(v: View): List<TextView> = when (v) {
    is TextView -> listOf(v)
    is ViewGroup -> (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) }
    else -> emptyList()
}

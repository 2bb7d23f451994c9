/*
 * Shared helpers that let the slot tests drive the app's views directly under Robolectric. all
 * flattens a view tree, and screen and waitScreen read the current navigation destination. shows,
 * button, textIn and the row helpers find views by their shown text. Nearly every lookup runs
 * inside waitFor with a block that yields null until its condition holds, so callers can act right
 * after a click. openSlot and openParticipants combine these to reach a slot and its participant
 * list, and rowsAre waits until the rows match the given names in order.
 */
package lv.chi.spendo.business.ui.slots

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.ui.EventView
import lv.chi.common.ui.views.LoadingButtonView
import lv.chi.schedule.ScheduleView
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.appointment.showDay
import lv.chi.spendo.business.ui.main.MainActivity
import support.click
import support.shownTexts
import support.startLoggedIn
import support.view
import support.viewOf
import support.waitFor

/**
 * Depth first, with each parent before its children. A view that is not a ViewGroup gives only
 * itself.
 */
fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

/**
 * Null while the nav controller has no current destination, so waitFor keeps polling.
 */
fun Activity.screen(): Int = waitFor { Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id }

fun Activity.waitScreen(id: Int) = waitFor { screen().takeIf { it == id } }

/** Waits until the window shows every one of [texts]; gives what it shows. */
fun Activity.shows(vararg texts: String): List<String> = waitFor { shownTexts().takeIf { it.containsAll(texts.toList()) } }

/** The shown LoadingButtonView's inner button that shows [text]. */
fun Activity.button(text: String): View =
    waitFor { all(window.decorView).filterIsInstance<LoadingButtonView>().firstOrNull { it.isShown && text in shownTexts(it) } }
        .let { b -> all(b).first { it is Button } }

/** Logged in, the calendar tab on [day] (today when not given), its seeded "Yoga class" slot tapped: the slot screen, loaded. */
fun openSlot(day: org.threeten.bp.LocalDate? = null): MainActivity {
    val main = startLoggedIn().get()
    main.view<View>(R.id.tab_calendar).click()
    day?.let { main.showDay(it) }
    // The seeded slot is an EventView inside the schedule that is shown and displays Yoga class.
    // If several match, the first in view-tree order is tapped.
    waitFor { all(main.view<ScheduleView>(R.id.schedule)).filterIsInstance<EventView>().firstOrNull { it.isShown && "Yoga class" in main.shownTexts(it) } }.click()
    main.waitScreen(R.id.slotFragment)
    // Both texts must show before returning, so callers get a filled-in screen.
    main.shows("Yoga hall", "Confirmed")
    return main
}

/** The participants list of the open slot. */
fun MainActivity.openParticipants(): MainActivity {
    view<View>(R.id.client_placeholder).click()
    waitScreen(R.id.slotClientsFragment)
    return this
}

/** The texts of the shown list's rows, laid out in a tall window. */
fun Activity.rows(): List<List<String>> {
    val list = viewOf(RecyclerView::class.java)
    // An exact 1080 by 4000 layout makes the RecyclerView bind as many rows as fit, which is all
    // of them for these short lists. The texts are then read from the children it created.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    return (0 until list.childCount).map { shownTexts(list.getChildAt(it)) }
}

/** The row that shows [name], once the list shows exactly the rows [names]. */
fun Activity.row(name: String): View {
    val list = viewOf(RecyclerView::class.java)
    // rows() is called for its layout pass, so the children exist before they are searched. first
    // throws if no row shows the name.
    rows()
    return (0 until list.childCount).map { list.getChildAt(it) }.first { name in shownTexts(it) }
}

/** Waits until the list's rows show exactly the clients [names] (in order). */
fun Activity.rowsAre(vararg names: String) =
    waitFor { rows().takeIf { r -> r.size == names.size && r.zip(names).all { (row, n) -> n in row } } }

/** Opens the row's menu (its trailing icon) and picks the item titled [title]. */
fun Activity.rowMenu(name: String, title: String) {
    // The trailing icon opens a popup menu. The application's latest popup window is used once it
    // is showing.
    row(name).findViewById<View>(R.id.trailing_icon).click()
    val popup = waitFor { org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
    val list = all(popup.contentView).filterIsInstance<android.widget.ListView>().first()
    // Items are matched by their toString text against the title. first throws if no item matches.
    val at = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
    // A fresh item view is made from the adapter, since performItemClick needs a view, a position
    // and an id.
    list.performItemClick(list.adapter.getView(at, null, list), at, list.adapter.getItemId(at))
    // Runs every pending main looper task so the item's action has finished before the caller goes
    // on.
    android.os.Looper.getMainLooper().let { org.robolectric.Shadows.shadowOf(it).runToEndOfTasks() }
}

/** The shown view (a dialog's included) whose text is [text]. */
fun Activity.textIn(root: View, text: String): View =
    waitFor { all(root).firstOrNull { it.isShown && it is android.widget.TextView && it.text.toString() == text } }

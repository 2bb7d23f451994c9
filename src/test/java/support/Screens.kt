/*
 * Finds what a user would see or press in a window, and wraps test steps so that a failing step
 * prints what the screen showed.
 */
package support

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog

/** The shown text views under [root] that read [text]. */
fun labels(root: View, text: String): List<TextView> = when {
    !root.isShown -> emptyList()
    root is TextView -> listOf(root).filter { it.text.toString() == text }
    root is ViewGroup -> (0 until root.childCount).flatMap { labels(root.getChildAt(it), text) }
    else -> emptyList()
}

/** Taps what a user taps to press the label [text] under [root]: the label or its nearest clickable holder. */
fun tap(root: View, text: String) {
    // Walks up from each matching label through its parents and takes the first clickable one;
    // waitFor retries until some label has one.
    waitFor { labels(root, text).firstNotNullOfOrNull { label -> generateSequence<View>(label) { it.parent as? View }.firstOrNull { it.isClickable } } }.click()
}

fun Activity.tap(text: String) = tap(window.decorView, text)

/** The content of the dialog (or bottom sheet) shown last. */
fun shownDialog(): View = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }

/** The rows [list] shows, laid out on a phone-sized screen. */
fun rowsOf(list: RecyclerView): List<View> {
    // A fixed layout of 1080 by 4000 pixels makes the list create its row views even when nothing
    // has laid it out yet.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** The row of the list [listId] that shows [text]. */
fun Activity.rowWith(listId: Int, text: String): View =
    waitFor { rowsOf(view(listId)).firstOrNull { text in shownTexts(it) } }

/** Runs the step [name] of a test; when it fails, prints what the window and the last dialog showed. */
fun <T> step(name: String, main: Activity, what: () -> T): T = try { what() } catch (e: Throwable) {
    // shownDialog waits up to 15 seconds and throws when no dialog is showing, so that lookup is
    // caught and prints null while the step's own error is rethrown.
    println("STEP $name failed; window: ${main.shownTexts()}; dialog: ${runCatching { main.shownTexts(shownDialog()) }.getOrNull()}")
    throw e
}

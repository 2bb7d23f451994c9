/*
 * Shared Robolectric helpers. BackendRule ties the backend's lifetime to one test, and waitFor is
 * the polling loop the other helpers build on. Because waitFor drains the main looper before each
 * try, callers can wait for results that background work posts back to the main thread.
 * startedForResult and returnResult are used as a pair to step through an activity started for a
 * result.
 */
package support

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import backend.BackendServer
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Runs the backend stand-in (seeded) on a free loopback port for one test, points the app's base-URL
 * setting at it, and clears Koin's global context after it.
 */
class BackendRule(val port: Int = 0) : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer(port)
        server.seed()
        // GlobalContext.get() needs Koin to be started already; the base URL that start returns
        // becomes the sp_base_url property.
        GlobalContext.get().setProperty("sp_base_url", server.start())
    }

    override fun after() {
        server.stop()
        // Clearing the global context lets the next test start Koin again.
        stopKoin()
    }
}

/** Runs the main looper until [what] gives a value (Rx work on io() threads included), at most [timeoutMs]. */
fun <T : Any> waitFor(timeoutMs: Long = 15000, what: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks()
        // A lambda that throws counts as "not yet", like null; only at the timeout is its error
        // reported.
        runCatching(what).getOrNull()?.let { return it }
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting: " + runCatching(what).exceptionOrNull())
        Thread.sleep(20)
    }
}

fun <T : View> Activity.view(id: Int): T = waitFor { findViewById<T>(id)?.takeIf { it.isShown } }

/** The first shown view of [type] under [root] (the activity's window when not given). */
fun <T : View> Activity.viewOf(type: Class<T>, root: View = window.decorView): T = waitFor { find(root, type) }

private fun <T : View> find(v: View, type: Class<T>): T? {
    // Searches depth first, in child order; a hidden group is still entered, but its children are
    // not shown either, so none of them matches.
    if (type.isInstance(v) && v.isShown) return type.cast(v)
    if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
    return null
}

/** Every text the window shows: labels, field texts and field errors (snackbars included). */
fun Activity.shownTexts(root: View = window.decorView): List<String> = when {
    !root.isShown -> emptyList()
    // The error text comes first, then the texts of the layout's first child only.
    root is TextInputLayout -> listOfNotNull(root.error?.toString()) + shownTexts(root.getChildAt(0))
    root is TextView -> listOf(root.text.toString())
    root is ViewGroup -> (0 until root.childCount).flatMap { shownTexts(root.getChildAt(it)) }
    else -> emptyList()
}

fun View.click() {
    performClick()
    shadowOf(Looper.getMainLooper()).runToEndOfTasks()
}

/** Starts the activity [from] started for a result and hands its result back when it finishes. */
fun <A : Activity> startedForResult(from: Activity, type: Class<A>): Pair<Intent, A> {
    val started = waitFor { shadowOf(from).nextStartedActivityForResult }
    check(started.intent.component?.className == type.name) { "started ${started.intent.component}" }
    // Clearing the queue keeps a later wait on this activity from seeing the same start again.
    shadowOf(from).clearNextStartedActivities()
    return started.intent to Robolectric.buildActivity(type, started.intent).setup().get()
}

fun returnResult(from: Activity, intent: Intent, finished: Activity) {
    waitFor { finished.isFinishing.takeIf { it } }
    shadowOf(from).receiveResult(intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
    shadowOf(Looper.getMainLooper()).runToEndOfTasks()
}

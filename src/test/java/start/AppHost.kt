/*
 * Starts the app's activities under Robolectric the way the launcher does, then follows them one
 * by one. launch resolves the package's launch intent, and follow takes the next activity a given
 * one started. Both go through open, which builds, sets up and logs the activity with its fragment
 * tree. signIn calls the use cases from Koin's global context, so Koin must already be running.
 */
package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import support.waitFor
import usecases.LoginUseCase
import usecases.RequestCodeUseCase
import java.io.File

/** Runs the app under Robolectric as a user starts it: from the activity the manifest launches. */
object AppHost {
    private val app: Context get() = ApplicationProvider.getApplicationContext()

    /** Logs in through the app's own use cases, which store the session as the login screen does. */
    fun signIn(phone: String) {
        val koin = GlobalContext.get()
        // getOrThrow rethrows a failed request; the value it yields is passed as the code to
        // LoginUseCase.
        val code = koin.get<RequestCodeUseCase>()(phone).blockingGet().getOrThrow()
        koin.get<LoginUseCase>()(phone, code).blockingAwait()
    }

    fun launch(): Activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** Waits for [from] to start an activity, then starts that one and returns it. */
    fun follow(from: Activity): Activity = open(waitFor { shadowOf(from).nextStartedActivity })

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity {
        // The intent names the activity only by class name, so the class is loaded by reflection;
        // an intent without a component fails on the !!.
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { println("screen: " + screens(it).joinToString(" > ")) }
    }

    /** The activity's class name, then those of the fragments it shows, outermost first. */
    fun screens(activity: Activity): List<String> =
        listOf(activity.javaClass.name) + fragments((activity as? FragmentActivity)?.supportFragmentManager)

    /**
     * Recurses depth first through child fragment managers, so nested fragments follow their
     * parent; a null manager, as for an activity that is not a FragmentActivity, gives an empty
     * list.
     */
    private fun fragments(manager: FragmentManager?): List<String> =
        manager?.fragments.orEmpty().flatMap { listOf(it.javaClass.name) + fragments(it.childFragmentManager) }

    /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE)). */
    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}

/*
 * Runs as a single test that starts the app as a user would and leaves evidence of where it ended.
 * The server's port comes from the app's base-URL string, and an optional sign-in happens before
 * launch. The activity the launcher screen starts is what gets logged and captured.
 */
package start

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import lv.chi.spendo.business.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import support.BackendRule
import support.waitFor
import java.io.File
import java.net.URI

/**
 * The start command (`mvn -B -Pstart test`, not part of the normal test run): the backend stand-in on
 * loopback at the port of R.string.base_url, then the app from its launcher activity, logging each
 * screen it reaches and saving the last one to target/start-screen.png. With
 * -Dstart.phone=+37120000000 it logs in as that user first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val backend = BackendRule(URI(ApplicationProvider.getApplicationContext<Context>().getString(R.string.base_url)).port)

    @Test
    fun start() {
        println("backend: ${backend.server.baseUrl}")
        System.getProperty("start.phone")?.takeIf { it.isNotBlank() }?.let { AppHost.signIn(it) }
        val screen = AppHost.follow(AppHost.launch())
        // waitFor serves here as a timed pump: the lambda gives null until two seconds have
        // passed, so queued main-looper work keeps running in the meantime.
        val end = System.currentTimeMillis() + 2_000
        waitFor { (System.currentTimeMillis() > end).takeIf { it } }
        println("screen: " + AppHost.screens(screen).joinToString(" > "))
        AppHost.screenshot(screen, File("target/start-screen.png"))
    }
}

/*
 * Replaces the app's update checker with one backed by Play's FakeAppUpdateManager, then starts
 * the splash activity. An available update must block the way on until it is dealt with, while no
 * update lets the app continue to login. The Koin override is loaded before the activity is built,
 * so the splash resolves the fake.
 */
package lv.chi.spendo.business.ui.splash

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.ui2.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import lv.chi.auth.ui.AuthActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.BackendRule
import support.startedForResult
import support.waitFor

/** The splash checks the Play Store for an update; an available one must be installed before the app goes on. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UpdateCheckTest {
    @get:Rule val backend = BackendRule()

    /** The Play Store's update service as Play's own test double answers it. */
    private fun playStore(): FakeAppUpdateManager {
        val fake = FakeAppUpdateManager(ApplicationProvider.getApplicationContext())
        // An overriding factory replaces the AppUpdateManager binding. Each lookup gets a new
        // wrapper around the same fake, so the test's handle sees what the splash does with it.
        loadKoinModules(module(override = true) { factory { AppUpdateManager(androidContext(), fake) } })
        return fake
    }

    @Test
    fun anAvailableUpdateIsForcedBeforeLogin() {
        val store = playStore()
        // An available version code of 2 with the immediate type makes the fake report an update
        // that must go through the immediate flow.
        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        waitFor { store.isImmediateFlowVisible.takeIf { it } }
        // While the update flow is showing, the splash has not started any activity for a result.
        assertNull(shadowOf(splash).nextStartedActivityForResult)
        store.userRejectsUpdate()
        // The user's refusal reaches the splash as a cancelled result with request code 234, after
        // which the splash must be finishing.
        shadowOf(splash).callOnActivityResult(234, Activity.RESULT_CANCELED, null)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withNoUpdateTheAppGoesOn() {
        val store = playStore()
        store.setUpdateNotAvailable()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With no update, startedForResult checks that the splash went on to AuthActivity.
        startedForResult(splash, AuthActivity::class.java)
        assertFalse(store.isImmediateFlowVisible)
    }
}

/*
 * Drives a full login through the auth screens with access tokens that live one hour, then changes
 * the backend's state before MainActivity starts, to see what the app's next call does.
 * logInWithAnHourLeft fixes the order: accept terms, send the code, set the token lifetime, enter
 * the code, hand the result back to the splash, run the caller's change, then build main from the
 * intent the splash started. The first test moves the server clock past the token's hour, and the
 * second empties the stored refresh tokens so a refresh cannot succeed.
 */
package lv.chi.auth.ui

import android.app.Activity
import android.view.View
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import lv.chi.spendo.business.ui.splash.SplashActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.returnResult
import support.rowsOf
import support.shownTexts
import support.startedForResult
import support.view
import support.waitFor
import usecases.IsLoggedInUseCase
import java.time.Clock
import java.time.Duration

/** A session with under an hour left is refreshed before the next call; a refused refresh logs the user out. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SessionRefreshTest {
    @get:Rule val backend = BackendRule()

    private val st get() = backend.server.state

    /** Logs the seeded owner in with access tokens that live one hour, then lets [between] change the backend before main opens. */
    private fun logInWithAnHourLeft(between: () -> Unit): MainActivity {
        val run = AuthRun()
        run.acceptTerms()
        val code = run.sendCode("20000000")
        // The lifetime is set after the code is sent but before it is entered, so the tokens
        // issued on code entry carry the one-hour life. The state is locked while it is written.
        synchronized(st) { st.accessTokenLifetimeHours = 1 }
        run.enterCode(code)
        returnResult(run.splash, run.intent, run.auth)
        // between runs under the same lock, so its changes land as one step before MainActivity
        // makes its first calls.
        synchronized(st) { between() }
        // Main is built from the intent the splash actually started, polled until one exists, and
        // not from a new intent.
        return Robolectric.buildActivity(MainActivity::class.java, waitFor { shadowOf(run.splash).nextStartedActivity }).setup().get()
    }

    private fun Activity.rows(): List<String> = rowsOf(view(R.id.reservations)).flatMap { shownTexts(it) }

    @Test
    fun refreshesTheSessionWhenUnderAnHourIsLeft() {
        val main = logInWithAnHourLeft {
            // Moving the clock 61 minutes puts the one-hour login token past its life by the
            // server's clock. The 24-hour lifetime keeps the token issued on refresh well clear of
            // that.
            st.accessTokenLifetimeHours = 24
            st.clock = Clock.offset(st.clock, Duration.ofMinutes(61))
        }
        // Opening the alerts tab forces an authorised call. "Action required" appearing in its
        // list shows the call got through after the session was renewed.
        main.view<View>(R.id.tab_alerts).click()
        waitFor { main.rows().takeIf { "Action required" in it } }
    }

    @Test
    fun aRefusedRefreshLogsTheUserOut() {
        // With no refresh tokens stored, the server has nothing to match the app's refresh
        // against.
        val main = logInWithAnHourLeft { st.refreshTokens.clear() }
        val loggedIn = GlobalContext.get().get<IsLoggedInUseCase>()
        // takeIf turns the boolean into null until the use case reports the user as logged out, so
        // the wait keeps going until then.
        waitFor { true.takeIf { !loggedIn().blockingGet() } }
        // Activities main queued on logout are discarded before a new splash is started and
        // checked.
        shadowOf(main).clearNextStartedActivities()
        // A new splash must start AuthActivity for a result, which shows the logout stuck.
        startedForResult(Robolectric.buildActivity(SplashActivity::class.java).setup().get(), AuthActivity::class.java)
    }
}

/*
 * Sets up test fixtures on the running app and backend. startLoggedIn signs in through AuthRun,
 * hands the auth result back to the splash screen, and builds the activity the splash screen then
 * starts as MainActivity.
 */
package support

import lv.chi.auth.ui.AuthRun
import lv.chi.spendo.business.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app started from its launcher screen, logged in as the seeded owner, on its main screen. */
fun startLoggedIn(): ActivityController<MainActivity> {
    val run = AuthRun()
    run.acceptTerms()
    run.enterCode(run.sendCode("20000000"))
    returnResult(run.splash, run.intent, run.auth)
    return Robolectric.buildActivity(MainActivity::class.java, waitFor { shadowOf(run.splash).nextStartedActivity }).setup()
}

/** The seeded owner made the owner of a second company, "Riverside Spa" (Europe/Riga); gives the owner's id. */
fun BackendRule.ownerOfTwoCompanies(): String {
    val owner = server.seed().userId
    // Locks the state as the server does around each request, so this edit cannot interleave with
    // one.
    synchronized(server.state) {
        val st = server.state
        val c = backend.Company(st.newId("c"), owner, "Riverside Spa", java.time.ZoneId.of("Europe/Riga")).also { st.companies[it.id] = it }
        st.users.getValue(owner).roles[c.id] = "owner"
    }
    return owner
}

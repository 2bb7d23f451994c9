/*
 * Robolectric tests drive the scanner screen of the logged-in main activity against a test
 * backend. Each test opens the scanner through the alerts tab and feeds it a code, either as the
 * result of the camera activity or as key events. It then waits for dialogs, shown texts,
 * navigation destinations or changes in the backend's state. All helpers read and change the same
 * server state held by the backend rule. Certificate tests first enable the check through the
 * rule-set dialog, because without it a plain text code shows nothing.
 */
package lv.chi.spendo.business.ui.codes

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import backend.VerifierState
import java.time.LocalDate
import android.view.ViewGroup
import android.widget.Button
import backend.Reservation
import lv.chi.qrcodes.camera.QrCameraActivity
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import support.BackendRule
import support.click
import support.returnResult
import support.shownTexts
import support.startLoggedIn
import support.startedForResult
import support.view
import support.waitFor

/** Reservation codes from the camera or a barcode scanner, and certificate codes, on the scanner screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [ShadowCameraProvider::class, ShadowCameraProviderCompanion::class, ShadowImageAnalysis::class])
class CodeScannerTest {
    /**
     * The server whose state the tests read and change: reservations, check-ins, the clock and the
     * certificate verifier.
     */
    @get:Rule val backend = BackendRule()

    /**
     * By default this starts a new logged-in run; tests that later recreate the screen pass in
     * their own run so they keep its controller.
     */
    private fun openScanner(run: ActivityController<MainActivity> = startLoggedIn()): Activity {
        val main = run.get()
        main.view<View>(R.id.tab_alerts).click()
        main.view<View>(R.id.scan_code).click()
        main.view<View>(R.id.code_button)
        return main
    }

    /** Scans [text] with the camera screen the scanner opens and hands its result back. */
    private fun scan(main: Activity, text: String) {
        // The camera permission is granted on every scan because a test can deny it afterwards;
        // the grant comes before the click that opens the camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // This is cleared before the click so nothing from an earlier scan carries into this one.
        CameraStandIn.analysis = null
        main.view<View>(R.id.code_button).click()
        val (intent, camera) = startedForResult(main, QrCameraActivity::class.java)
        CameraStandIn.show(text, 640, 940)
        // Hands the camera activity's result back to the main activity, which then handles the
        // scanned text.
        returnResult(main, intent, camera)
    }

    /**
     * A dialog only counts as the reservation preview if it is showing and contains the dismiss
     * view, so certificate results and rule-set dialogs are skipped; waitFor retries until the
     * value is non-null.
     */
    private fun preview(): Dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.reservation_dismiss) != null } }

    /**
     * Matching needs the exact label and a shown button, so hidden buttons are passed over; the
     * root picks between the dialog and the main window, which both carry a "Check out" label.
     */
    private fun button(root: View, label: String): Button = waitFor { buttons(root).firstOrNull { it.text.toString() == label && it.isShown } }

    /**
     * The search is depth-first in child order, so firstOrNull in button returns the first match
     * in layout order.
     */
    private fun buttons(v: View): List<Button> = when (v) {
        is Button -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns null while the navigation controller has no current destination.
     */
    private fun destination(main: Activity) = Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination?.id

    /**
     * first throws when no reservation matches, so each test depends on the backend's seeded data
     * holding a fitting one.
     */
    private fun reservation(pick: (Reservation) -> Boolean) = backend.server.state.reservations.values.first(pick)

    /** Taps the certificate check status and picks the first rule set ("Basic check"). */
    private fun enableCertificateCheck(main: Activity) {
        // Waits until the status reads as available before clicking it; it cannot be enabled
        // earlier.
        main.view<TextView>(R.id.title_text_view).let { status -> waitFor { status.takeIf { it.text.toString() == "Certificate check available" } } }.click()
        val sets = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { "Basic check" in main.shownTexts(it.window!!.decorView) } }
        // Falls back to the list view itself when the first row is not laid out; position 0 is the
        // first rule set.
        sets.listView.performItemClick(sets.listView.getChildAt(0) ?: sets.listView, 0, 0)
        waitFor { main.view<TextView>(R.id.title_text_view).takeIf { it.text.toString() == "Certificate check enabled" } }
    }

    /** A past appointment's code, scanned with the camera, is previewed with its warning and checked out. */
    @Test
    fun scannedReservationOfYesterdayIsPreviewedAndCheckedOut() {
        val main = openScanner()
        // 86400 / 2 is 43200 seconds, so the appointment must start more than 12 hours before the
        // server's clock, not the device's.
        val r = reservation { it.kind == "time" && it.status == "confirmed" && it.start.isBefore(backend.server.state.now().minusSeconds(86400 / 2)) }
        scan(main, "https://example.com/business/reservation/${r.id}")
        val dialog = preview()
        // The warning and the button must both appear in the same snapshot of the dialog.
        waitFor { main.shownTexts(dialog.window!!.decorView).takeIf { t -> t.any { it.startsWith("Attention! The reservation ended") } && "Check out" in t } }
        button(dialog.window!!.decorView, "Check out").click()
        waitFor { main.shownTexts().takeIf { "Add discount" in it } }
        // The second "Check out" is on the screen that appears after the preview, the one offering
        // "Add discount".
        button(main.window.decorView, "Check out").click()
        // r is the object held in the server's state, so waitFor sees its status change to
        // finished.
        waitFor { r.status.takeIf { it == "finished" } }
    }

    /**
     * A reservation link typed by a hardware barcode scanner is previewed like a scan, the preview is
     * shown again when the screen is recreated (as on rotation), and it opens the reservation.
     */
    @Test
    fun reservationCodeFromHardwareScannerOpensTheReservation() {
        val run = startLoggedIn()
        val main = openScanner(run)
        // 7200 seconds means the appointment starts more than two hours after the server's now.
        val r = reservation { it.kind == "time" && it.status == "confirmed" && it.start.isAfter(backend.server.state.now().plusSeconds(7200)) }
        // The virtual keyboard map turns each character into key events; the appended ENTER press
        // and release ends the typed code.
        val keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("https://example.com/reservation/${r.id}".toCharArray()).toList() +
            KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER) + KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)
        keys.forEach { main.dispatchKeyEvent(it) }
        val shown = waitFor { main.shownTexts(preview().window!!.decorView).takeIf { t -> t.any { it.startsWith("Attention! The reservation starts in") } && "Open reservation" in t } }
        run.recreate()
        val after = run.get()
        val again = waitFor { after.shownTexts(preview().window!!.decorView).takeIf { "Open reservation" in it } }
        // Attention lines are left out, so only the rest of the preview must match after
        // recreation.
        assertEquals(shown.filterNot { it.startsWith("Attention!") }, again.filterNot { it.startsWith("Attention!") })
        button(preview().window!!.decorView, "Open reservation").click()
        waitFor { destination(after).takeIf { it == R.id.appointmentFragment } }
    }

    /** With a rule set chosen, a certificate's code is verified and its holder shown, again when the screen is recreated. */
    @Test
    fun certificateIsVerifiedWithTheChosenRuleSet() {
        val run = startLoggedIn()
        val main = openScanner(run)
        enableCertificateCheck(main)
        val issuer = backend.server.verifier
        scan(main, issuer.issue("Anna", "Bērziņa", "1985-02-03", "v", VerifierState.vaccination(LocalDate.now().minusDays(30).toString(), 2, 2, "URN:UVCI:01:LV:1")))
        // Each call looks up the latest dialog again, so after recreation it finds the dialog of
        // the new activity.
        fun result() = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.certificate_name) != null } }
        val shown = waitFor { main.shownTexts(result().window!!.decorView).takeIf { "Anna Bērziņa" in it } }
        // The filter keeps the shown order, so the date must come before the certificate type.
        assertEquals(listOf("1985-02-03", "Vaccination"), shown.filter { it == "Vaccination" || it == "1985-02-03" })
        // A valid certificate shows no line starting with a failure message.
        assertEquals(emptyList<String>(), shown.filter { it.startsWith("The certificate") })
        run.recreate()
        assertEquals(shown, waitFor { run.get().shownTexts(result().window!!.decorView).takeIf { "Anna Bērziņa" in it } })
    }

    /** A client not checked in is checked in; once checked in, the code opens the slot. */
    @Test
    fun slotBookingIsCheckedInThenOpensTheSlot() {
        val main = openScanner()
        // Both dates use the same zone, so the test does not depend on the device's default zone.
        val r = reservation { it.kind == "slot" && it.status == "confirmed" && it.start.atZone(java.time.ZoneId.of("Europe/Riga")).toLocalDate() == LocalDate.now(java.time.ZoneId.of("Europe/Riga")) }
        scan(main, "https://example.com/reservation/${r.id}")
        button(preview().window!!.decorView, "Check in").click()
        // Check-ins are kept per slot id as a collection of reservation ids.
        waitFor { backend.server.state.checkIns[r.slotId]?.takeIf { r.id in it } }
        scan(main, "https://example.com/reservation/${r.id}")
        button(preview().window!!.decorView, "Open activity").click()
        waitFor { destination(main).takeIf { it == R.id.slotFragment } }
    }

    /** What a scan that is no reservation of the company comes to: nothing, the server's answer or the certificate check's message. */
    @Test
    fun codesThatAreNoReservationOfTheCompany() {
        val main = openScanner()
        scan(main, "https://example.com/reservation/nothing-like-it")
        waitFor { main.shownTexts().takeIf { "Reservation not found" in it } }
        // A blank id and plain text are scanned next. The main looper is then idled so pending
        // work finishes before the assertion that nothing appeared.
        scan(main, "https://example.com/reservation/ ")
        scan(main, "Hello")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Without the certificate check, plain text shows neither the signature message nor any
        // dialog.
        assertEquals(listOf(false, false), listOf("The certificate signature is not valid" in main.shownTexts(), ShadowDialog.getLatestDialog()?.isShowing == true))
        enableCertificateCheck(main)
        scan(main, "Hello")
        waitFor { main.shownTexts().takeIf { "The certificate signature is not valid" in it } }

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        main.view<View>(R.id.code_button).click()
        val (intent, camera) = startedForResult(main, QrCameraActivity::class.java)
        // The camera activity receives a denial for the request code it last asked with.
        camera.onRequestPermissionsResult(shadowOf(camera).lastRequestedPermission.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        returnResult(main, intent, camera)
        // A denied permission ends the camera screen as cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).resultCode)
    }

    /** A revoked certificate and one that fails the rule set are shown as such; so is a forged one. */
    @Test
    fun certificatesThatFailTheCheckShowWhy() {
        val issuer = backend.server.verifier
        // The id is added to the deny list before any scan, so the certificate issued with it
        // below reads as revoked.
        issuer.denyList += "URN:UVCI:01:LV:3"
        val main = openScanner()
        enableCertificateCheck(main)
        fun resultOf(code: String): List<String> {
            scan(main, code)
            val result = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.certificate_name) != null } }
            return main.shownTexts(result.window!!.decorView).also { result.dismiss() }
        }
        // A certificate dated 400 days back fails the chosen rule set.
        assertEquals(true, "The certificate does not meet the rules" in resultOf(issuer.issue("Anna", "Bērziņa", "1985-02-03", "v", VerifierState.vaccination(LocalDate.now().minusDays(400).toString(), 2, 2, "URN:UVCI:01:LV:2"))))
        val revoked = issuer.issue("Jānis", "Liepa", "1979-11-30", "v", VerifierState.vaccination(LocalDate.now().minusDays(30).toString(), 2, 2, "URN:UVCI:01:LV:3"))
        assertEquals(true, "The certificate has been revoked" in resultOf(revoked))
        // Replacing the last four characters means the code no longer matches what the issuer
        // signed.
        val forged = revoked.dropLast(4) + "AAAA"
        // The forged code is scanned directly rather than through resultOf, since its message is
        // looked for among the main screen's shown texts and not in a certificate result dialog.
        scan(main, forged)
        waitFor { main.shownTexts().takeIf { "The certificate signature is not valid" in it } }
    }
}

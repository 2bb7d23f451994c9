/*
 * Walks the sign-up photo step end to end: the source dialog, the gallery pick or camera capture,
 * cropping, and upload. It finishes with the splash activity starting MainActivity. Robolectric
 * never runs the external activities, so their results are fed back through the shadow, and the
 * crop and capture activities are built with startedForResult and answered with returnResult.
 * Native graphics mode is needed because real PNG encoding, decoding and crop drawing take place.
 * The backend state then shows whether an image was stored under the user's imageId.
 */
package lv.chi.auth.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.canhub.cropper.CropImageView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import lv.chi.common.ui.images.CropActivity
import lv.chi.common.ui.images.ImageCaptureActivity
import lv.chi.common.ui.views.LoadingButtonView
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.BackendRule
import support.click
import support.returnResult
import support.startedForResult
import support.tap
import support.view
import support.viewOf
import support.waitFor
import java.io.File

/** After signing up the user sets a profile photo from the gallery or the camera, cropped and uploaded, or skips it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfilePhotoTest {
    @get:Rule val backend = BackendRule()

    /**
     * Returns the one stored user with the signed-up full number, read under the state lock.
     */
    private fun user() = synchronized(backend.server.state) { backend.server.state.users.values.single { it.phone == "+37129999999" } }

    /**
     * Writes a 64 by 48 solid blue PNG, creating the parent directory first, and returns the file
     * so it can be passed on directly.
     */
    private fun writeImage(file: File): File = file.apply {
        parentFile?.mkdirs()
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun AuthRun.openPhotoStep() {
        signUp("29999999", "Anna")
        auth.view<View>(R.id.email_input_skip).click()
        // The floating action button on the photo step opens the source dialog that choose then
        // clicks in.
        auth.viewOf(FloatingActionButton::class.java).click()
    }

    private fun AuthRun.choose(id: Int) {
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Clicks a view in the latest showing dialog. In these tests text_pair_second leads to the
        // gallery and text_pair_first to the camera.
        dialog.findViewById<View>(id).click()
    }

    private fun AuthRun.pickFromGallery(file: File) {
        choose(R.id.text_pair_second)
        val pick = waitFor { shadowOf(auth).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers the GET_CONTENT request as a picker would, with RESULT_OK and the file's URI as
        // data.
        shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun AuthRun.crop() {
        val (intent, crop) = startedForResult(auth, CropActivity::class.java)
        // wholeImageRect stays null until the image has loaded into the crop view, so the confirm
        // button is pressed only after that.
        waitFor { crop.view<CropImageView>(R.id.crop_image).wholeImageRect }
        crop.viewOf(MaterialButton::class.java, crop.view<LoadingButtonView>(R.id.loading_button)).click()
        returnResult(auth, intent, crop)
    }

    private fun AuthRun.endsSignedUp() {
        returnResult(splash, intent, auth)
        // The auth activity must have set result code 11 before its result reaches splash, which
        // then starts MainActivity.
        assertEquals(11, shadowOf(auth).resultCode)
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(splash).nextStartedActivity }.component?.className)
    }

    @Test
    fun setsACroppedGalleryPhotoOnTheProfile() {
        val run = AuthRun()
        run.openPhotoStep()
        run.pickFromGallery(writeImage(File(run.auth.cacheDir, "gallery.png")))
        run.crop()
        // After cropping, the Save text is tapped. The backend must then hold an image under the
        // user's imageId.
        run.auth.tap("Save")

        run.endsSignedUp()
        assertNotNull(synchronized(backend.server.state) { backend.server.state.images[user().imageId] })
    }

    @Test
    fun takesThePhotoWithTheCamera() {
        val run = AuthRun()
        shadowOf(run.auth.application).grantPermissions(Manifest.permission.CAMERA)
        // Finds the file provider declared under the app's authority and creates it, so the
        // capture activity can build a content URI for its output file.
        val provider = run.auth.packageManager.resolveContentProvider("lv.chi.spendo.business.fileprovider", PackageManager.GET_META_DATA)!!
        Robolectric.buildContentProvider(FileProvider::class.java).create(provider)
        run.openPhotoStep()
        run.choose(R.id.text_pair_first)
        val (captureIntent, capture) = startedForResult(run.auth, ImageCaptureActivity::class.java)
        val take = waitFor { shadowOf(capture).nextStartedActivityForResult }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.action)
        // The capture activity has created exactly one file in its external Pictures folder as the
        // capture target. The test writes the picture into it before answering.
        writeImage(capture.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single())
        // RESULT_OK with null data is what ACTION_IMAGE_CAPTURE returns after writing to the
        // supplied output file.
        shadowOf(capture).receiveResult(take.intent, Activity.RESULT_OK, null)
        returnResult(run.auth, captureIntent, capture)
        run.crop()
        // On this path the continue button, not the Save text, ends the photo step.
        run.continueButton().click()

        run.endsSignedUp()
        assertFalse(user().imageId.isNullOrEmpty())
    }

    @Test
    fun noPhotoUntilOneIsCroppedAndSkippingEndsTheSignUp() {
        val run = AuthRun()
        run.openPhotoStep()
        // Picks a URI to a file that was never written. The crop activity returns without a crop,
        // and the auth screen shows crop_failed.
        run.pickFromGallery(File(run.auth.cacheDir, "missing.png"))
        val (badIntent, bad) = startedForResult(run.auth, CropActivity::class.java)
        returnResult(run.auth, badIntent, bad)
        assertEquals(run.auth.getString(R.string.crop_failed), ShadowToast.getTextOfLatestToast())

        // The source dialog can be reopened after the failure; this time a real image is picked.
        run.auth.viewOf(FloatingActionButton::class.java).click()
        run.pickFromGallery(writeImage(File(run.auth.cacheDir, "gallery.png")))
        val (intent, crop) = startedForResult(run.auth, CropActivity::class.java)
        waitFor { crop.view<CropImageView>(R.id.crop_image).wholeImageRect }
        // This crop is confirmed with crop_button.
        crop.view<View>(R.id.crop_button).click()
        returnResult(run.auth, intent, crop)

        // Cancelling after a crop still ends the sign-up with the result endsSignedUp expects. No
        // image is stored, so a crop alone uploads nothing.
        run.auth.view<View>(R.id.cancel_button_view).click()
        run.endsSignedUp()
        assertNull(user().imageId)
    }
}

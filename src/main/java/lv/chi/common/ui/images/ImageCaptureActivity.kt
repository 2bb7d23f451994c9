/*
 * Gets a camera photo for the caller. It checks or requests the camera permission, creates an
 * empty JPEG file exposed through a FileProvider Uri, and passes that Uri to the TakePicture
 * contract. When a picture is taken, the same Uri is returned with RESULT_OK; a denied permission
 * or a cancelled capture leaves RESULT_CANCELED. cameraImageUri links the launch to the result and
 * is saved across recreation.
 */
package lv.chi.common.ui.images

import app.analytics.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.android.ext.android.inject
import lv.chi.spendo.business.R.string as ErrorStrings
import app.ui.util.hasCameraPermission
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

class ImageCaptureActivity : AppCompatActivity() {

    private val viewModel: AnalyticsTracker by inject()

    /**
     * Set just before the camera is launched and read in onPictureTaken; it stays uninitialized
     * while the permission is pending or after it is denied.
     */
    private lateinit var cameraImageUri: Uri

    /**
     * Both launchers are registered as field initializers, which meets the Activity Result API
     * rule that registration happens before the activity is started.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onCameraPermissionResult(granted)
        }

    private val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { pictureTaken ->
            onPictureTaken(pictureTaken)
        }

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setResult(Activity.RESULT_CANCELED)

        // A saved Uri means the activity was recreated while the camera was open. Returning early
        // avoids a second launch, and the re-registered takePictureLauncher then receives the
        // pending result.
        val savedImageUri = savedInstanceState?.getParcelable<Uri>(KEY_CAMERA_IMAGE_URI)
        if (savedImageUri != null) {
            cameraImageUri = savedImageUri
            return
        }

        if (hasCameraPermission(this)) {
            launchCamera()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.logScreen(this, "AvatarCrop")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Checked because the lateinit field is still unset while the permission dialog is
        // showing.
        if (::cameraImageUri.isInitialized) {
            outState.putParcelable(KEY_CAMERA_IMAGE_URI, cameraImageUri)
        }
    }

    // endregion

    // region Camera

    private fun createImageFile() = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(System.currentTimeMillis())
        .let { time ->
            File.createTempFile(
                "IMG_$time",
                ".jpg",
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            )
        }

    /**
     * createImageFile names the file from a UTC timestamp down to milliseconds plus
     * createTempFile's unique suffix, placed in the app's external Pictures directory.
     */
    private fun createImageUri() = FileProvider.getUriForFile(
        this,
        getFileProviderAuthority(),
        createImageFile()
    )

    /**
     * Reads the authority from the application's manifest meta-data, so it has to match a
     * FileProvider declared for this package.
     */
    private fun getFileProviderAuthority() = packageManager
        .getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        )
        .metaData
        .getString("lv.spendo.FILE_PROVIDER_AUTHORITY")
        ?: ""

    private fun launchCamera() {
        try {
            val uri = createImageUri()

            cameraImageUri = uri

            takePictureLauncher.launch(uri)

        } catch (e: ActivityNotFoundException) {
            // Only a missing camera app is caught here, and the activity then stays open with
            // RESULT_CANCELED.
            Toast.makeText(
                this,
                ErrorStrings.no_camera_app,
                Toast.LENGTH_SHORT
            ).show()

            Timber.e(e, "No camera app installed to take the photo")
        }
    }

    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            launchCamera()
        } else {
            finish()
        }
    }

    private fun onPictureTaken(pictureTaken: Boolean) {
        if (pictureTaken) {
            // The camera writes into the file behind cameraImageUri, so the Uri comes from this
            // field rather than from the contract's result.
            setResult(Activity.RESULT_OK, Intent().setData(cameraImageUri))
        }

        finish()
    }

    // endregion

    // region Contract

    class ImageCaptureContract : ActivityResultContract<Unit, Uri?>() {

        override fun createIntent(context: Context, input: Unit) =
            Intent(context, ImageCaptureActivity::class.java)

        /**
         * Returns the captured Uri only for RESULT_OK, and null otherwise.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? = intent
            ?.takeIf { resultCode == Activity.RESULT_OK }
            ?.data
    }

    // endregion

    companion object {
        private const val KEY_CAMERA_IMAGE_URI = "KEY_CAMERA_IMAGE_URI"
    }
}

/*
 * Scans a QR code with the back camera and returns its text to the caller as the extra
 * "qr_code_text". On each resume it checks camera permission and either starts the camera or
 * requests permission; a refusal closes the screen. Starting waits for the camera provider, then
 * binds a preview and an analyzer that runs on a background thread and posts decoded text back to
 * the UI thread to finish. The result is set to cancelled up front, so every early finish reports
 * no code.
 */
package lv.chi.qrcodes.camera

import android.Manifest.permission
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.qrscan.QrImageAnalyzer
import app.ui.util.hasCameraPermission
import bindings.ActivityQrCameraBinding
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import logging.Logger

class QrCameraActivity : BaseActivity() {
    private lateinit var cameraExecutor: ExecutorService
    private lateinit var binding: ActivityQrCameraBinding

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started.
     */
    private val resultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            handleCameraPermission(granted)
        }

    private fun handleCameraPermission(granted: Boolean) {
        if (granted) {
            startCamera()
        } else {
            finish()
        }
    }

    private fun finishWithResult(text: String) {
        val data = Intent()
        data.putExtra("qr_code_text", text)
        setResult(RESULT_OK, data)
        finish()
    }

    private fun startCamera() {
        // Without a camera implementation CameraX throws here; the screen closes as cancelled.
        val processCameraProvider = runCatching { ProcessCameraProvider.getInstance(this) }
            .getOrElse { Logger.error(it, "Camera unavailable"); finish(); return }

        // The listener runs on the main thread once the provider future completes, so binding
        // touches views and the lifecycle from the UI thread.
        processCameraProvider.addListener({ bindCameraUseCases(processCameraProvider) },
            ContextCompat.getMainExecutor(this))
    }

    private fun bindCameraUseCases(processCameraProvider: ListenableFuture<ProcessCameraProvider>) {
        val cameraProvider = runCatching { processCameraProvider.get() }
            .getOrElse { Logger.error(it, "Camera unavailable"); finish(); return }
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        val preview =
            Preview.Builder().build().also { preview ->
                preview.setSurfaceProvider(binding.previewView.surfaceProvider)
            }
        val imageAnalysis = ImageAnalysis.Builder().build()

        // Frames are analysed on cameraExecutor, off the main thread, so the callback must hop
        // back with runOnUiThread before setting the result and finishing.
        imageAnalysis.setAnalyzer(cameraExecutor,
            QrImageAnalyzer(this, object : (String) -> Unit {
                override fun invoke(text: String) {
                    Logger.info("QR decoded: $text")

                    runOnUiThread { finishWithResult(text) }
                }
            }))

        try {
            // Clears use cases bound on an earlier resume, since startCamera runs on every
            // onResume.
            cameraProvider.unbindAll()

            cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)
        } catch (e: Exception) {
            Logger.error(e, "Use case binding failed")
            finish()
        }
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set first so that back navigation, a denied permission or a camera failure all return
        // cancelled.
        setResult(RESULT_CANCELED)

        binding = ActivityQrCameraBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // A single thread, so frames are analysed one at a time; it is shut down in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    override fun onDestroy() {
        super.onDestroy()

        cameraExecutor.shutdown()
    }

    override fun onResume() {
        super.onResume()

        if (hasCameraPermission(this)) {
            startCamera()
        } else {
            resultLauncher.launch(permission.CAMERA)
        }
    }
}

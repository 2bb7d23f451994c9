/*
 * Replaces CameraX with Robolectric shadows so the scanner screen runs without a camera and can be
 * fed a drawn frame. Binding use cases does nothing, and the provider future is completed at once.
 * Setting an analyzer only records it, with its executor, in CameraStandIn. A test later calls
 * show, which draws a QR code into a grey-scale buffer, waits until an analyzer has been recorded,
 * and runs it on that executor with a one-plane frame. The recorded pair is the only state shared
 * between the app's side and the test.
 */
package lv.chi.spendo.business.ui.codes

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the camera device under Robolectric (no camera opens there): CameraX's provider binds
 * nothing, and the analyzer the scanner screen sets on its ImageAnalysis gets the frames a test shows.
 */
@Implements(ProcessCameraProvider::class)
class ShadowCameraProvider {
    @Implementation fun unbindAll() {}

    /**
     * Returning no Camera means no real preview or analysis ever starts, so frames arrive only
     * through show.
     */
    @Implementation fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera? = null
}

@Implements(ProcessCameraProvider.Companion::class)
class ShadowCameraProviderCompanion {
    /**
     * Reads the provider's static app instance by reflection and wraps it in an already completed
     * future, so code waiting on the future goes on at once.
     */
    @Implementation fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
        Futures.immediateFuture(ProcessCameraProvider::class.java.getDeclaredField("sAppInstance").apply { isAccessible = true }.get(null) as ProcessCameraProvider)
}

@Implements(ImageAnalysis::class)
class ShadowImageAnalysis {
    @Implementation fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        CameraStandIn.analysis = executor to analyzer
    }
}

object CameraStandIn {
    /**
     * The screen writes this when it sets its analyzer, and the test thread reads it, hence
     * volatile. Tests set it back to null before opening a camera screen so that show waits for
     * the new analyzer.
     */
    @Volatile var analysis: Pair<Executor, ImageAnalysis.Analyzer>? = null

    /** Shows the camera a QR code of [text]: one grey-scale frame of [width] x [height] with the code in its middle. */
    fun show(text: String, width: Int, height: Int) {
        // With the 640 x 940 frame the tests use, the side asked for is 640 * 45 / 100 = 288.
        val size = minOf(width, height) * 45 / 100
        // The writer can return a matrix larger than the size asked for, so the offsets below use
        // code.width and code.height rather than size.
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        // The background starts white (0xFF), and dark modules are set to 0. Pixel (x, y) is at
        // index y * width + x.
        val luma = ByteArray(width * height) { 0xFF.toByte() }
        val left = (width - code.width) / 2
        val top = (height - code.height) / 2
        // For a 288-wide matrix in 640 x 940, left = 176 and top = 326, which centres the code.
        for (y in 0 until code.height) for (x in 0 until code.width) if (code[x, y]) luma[(top + y) * width + left + x] = 0
        val (executor, analyzer) = support.waitFor { analysis }
        executor.execute { analyzer.analyze(Frame(luma, width, height)) }
    }

    /**
     * Carries a single luma plane with row stride equal to the width and pixel stride 1, so the
     * buffer is read as tightly packed rows.
     */
    private class Frame(private val luma: ByteArray, private val w: Int, private val h: Int) : ImageProxy {
        private var crop = Rect(0, 0, w, h)
        override fun close() {}
        override fun getCropRect() = crop
        /**
         * A null crop falls back to the full frame.
         */
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, w, h) }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getHeight() = h
        override fun getWidth() = w
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = w
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luma)
        })
        override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
        override fun getImage(): Image? = null
    }
}

/*
 * Decodes QR codes from camera luminance frames, cropping each frame to a centred region derived
 * from the screen size. decode builds a luminance source through createLuminanceSource, which asks
 * getScaledRect for the crop. getScaledRect scales the rect from getFramingRect from screen to
 * image coordinates. Both rects are computed lazily once and cached under the instance lock, so
 * the first frame's size fixes the crop for the object's lifetime. A successful read reaches
 * onResultListener on the calling thread; a failed read produces no callback.
 */
package app.qrscan

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.WindowManager
import logging.Logger
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.util.concurrent.TimeUnit

class QrCodeAnalyzer(
    context: Context,
    private val onResultListener: (Result) -> Unit,
) {
    /**
     * One reader is reused for every frame; decode resets it after each attempt.
     */
    private val reader = QRCodeReader()
    /**
     * Fixed at construction, so a later rotation or resize is not reflected in either cached rect.
     */
    private val screenSize: Point

    private var framingRect: Rect? = null
    private var scanRect: Rect? = null

    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val rect = wm.currentWindowMetrics.bounds
            screenSize = Point(rect.width(), rect.height())
        } else {
            screenSize =
                Point().apply {
                    @Suppress("DEPRECATION")
                    wm.defaultDisplay.getSize(this)
                }
        }
    }

    private fun createLuminanceSource(
        data: ByteArray,
        width: Int,
        height: Int,
    ): PlanarYUVLuminanceSource? {
        // A null rect makes decode treat the frame as a miss.
        val rect = getScaledRect(width, height) ?: return null
        // The final false means the crop is not mirrored horizontally.
        return PlanarYUVLuminanceSource(
            data,
            width,
            height,
            rect.left,
            rect.top,
            rect.width(),
            rect.height(),
            false,
        )
    }

    // Maps the on-screen framing rect into image coordinates.
    @Synchronized
    private fun getScaledRect(
        width: Int,
        height: Int,
    ): Rect? {
        if (scanRect == null) {
            val outerRect = getFramingRect() ?: return null
            val rect = Rect(outerRect)
            val savedSize = Point(width, height)
            // Multiplying before dividing keeps integer rounding to under one pixel; e.g. framing
            // rect (202,570,877,1770) on a 1080x2340 screen with a 640x480 frame gives
            // (119,116,519,363).
            rect.left = rect.left * savedSize.x / screenSize.x
            rect.right = rect.right * savedSize.x / screenSize.x
            rect.top = rect.top * savedSize.y / screenSize.y
            rect.bottom = rect.bottom * savedSize.y / screenSize.y
            scanRect = rect
        }
        return scanRect
    }

    fun decode(
        data: ByteArray,
        width: Int,
        height: Int,
    ) {
        val start = System.nanoTime()
        val source = createLuminanceSource(data, width, height)
        val result =
            if (source != null) {
                val bitmap = BinaryBitmap(HybridBinarizer(source))
                // reset in finally clears reader state whether or not a code was found; a
                // ReaderException only means no readable code in this frame and yields null.
                try {
                    reader.decode(bitmap)
                } catch (e: ReaderException) {
                    null
                } finally {
                    reader.reset()
                }
            } else {
                null
            }
        if (result != null) {
            val end = System.nanoTime()
            Logger.debug(
                "$TAG Found barcode in " + TimeUnit.NANOSECONDS.toMillis(end - start) + " ms",
            )
            onResultListener(result)
        }
    }

    @Synchronized
    fun getFramingRect(): Rect? {
        if (framingRect == null) {
            // E.g. a 1080x2340 screen gives 675 wide and min(1462, 1200) = 1200 high, centred at
            // left 202, top 570.
            val innerWidth = clampValue(screenSize.x, 240, 675)
            val innerHeight = clampValue(screenSize.y, 240, 1200)
            val left = (screenSize.x - innerWidth) / 2
            val top = (screenSize.y - innerHeight) / 2
            framingRect = Rect(left, top, left + innerWidth, top + innerHeight)
            Logger.debug("$TAG Calculated framing rect: $framingRect")
        }
        return framingRect
    }

    companion object {
        private val TAG = QrCodeAnalyzer::class.java.simpleName

        // Takes 5/8 of the given size, kept within [min, max].
        private fun clampValue(
            value: Int,
            min: Int,
            max: Int,
        ): Int {
            // E.g. 300 gives 187, raised to min 240; 2000 with max 675 gives 1250, capped at 675.
            val clamp = value * 5 / 8
            return if (clamp < min) {
                min
            } else {
                clamp.coerceAtMost(max)
            }
        }
    }
}

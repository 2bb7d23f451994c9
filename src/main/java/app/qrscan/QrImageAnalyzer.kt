/*
 * Adapts CameraX frame analysis to QrCodeAnalyzer: each frame's first plane, the luminance plane
 * of the default YUV format, is copied to an array and decoded, and any decoded text reaches
 * listener.
 */
package app.qrscan

import android.content.Context
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import logging.Logger

class QrImageAnalyzer(
    context: Context,
    private val listener: (result: String) -> Unit,
) : ImageAnalysis.Analyzer {
    private val analyzer =
        QrCodeAnalyzer(context) { result ->
            result.text?.let { listener(it) }
        }

    override fun analyze(image: ImageProxy) {
        val byteBuffer = image.planes[0].buffer
        val bytes = ByteArray(byteBuffer.capacity())
        byteBuffer.get(bytes)
        try {
            analyzer.decode(bytes, image.width, image.height)
        } catch (e: Exception) {
            Logger.error(e, "Error while analysing")
        }
        // Closing lets CameraX deliver the next frame.
        image.close()
    }
}

/*
 * Reports one zoom step when a pinch ends. A scale factor above 2 zooms in and one below 0.5 zooms
 * out; anything between is ignored.
 */
package app.timeline

import android.view.ScaleGestureDetector

class ZoomGestureListener(private val scaleCallback: (isZoomIn: Boolean) -> Unit)
    : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        (detector.scaleFactor ).let { scale ->
            if (scale > 2) {
                scaleCallback(true)
            } else if (scale < 0.5) {
                scaleCallback(false)
            }
        }
    }
}

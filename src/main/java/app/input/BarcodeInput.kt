/*
 * Collects key presses from a hardware scanner into a buffer and, on Enter, posts the parsed text
 * as a one-off scan event. Capture starts only after getResults creates the buffer.
 */
package app.input

import android.view.KeyEvent
import androidx.lifecycle.LiveData
import app.lifecycle.EventLiveData
import app.reservation5.ReservationLinkParser
import app.reservation5.ScanResult

class BarcodeInput {
    private var buffer: StringBuilder? = null
    private val results: EventLiveData<ScanResult> = EventLiveData()

    fun onKeyEvent(e: KeyEvent): Boolean {
        // Without observers the buffer is dropped and keys pass through, so capture resumes only
        // after getResults is called again.
        if (!results.hasActiveObservers()) {
            if (buffer != null) {
                buffer = null
            }
            return false
        }
        val buffer = buffer ?: return false
        if (e.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        if (e.keyCode == KeyEvent.KEYCODE_ENTER) {
            results.postValue(ReservationLinkParser.parse(buffer.toString()))
            this.buffer = StringBuilder()
        } else {
            val c = e.unicodeChar.toChar()
            buffer.append(c)
        }
        return true
    }

    fun getResults(): LiveData<ScanResult> {
        if (buffer == null) {
            buffer = StringBuilder()
        }
        return results
    }
}

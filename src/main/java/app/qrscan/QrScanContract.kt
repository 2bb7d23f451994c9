/*
 * Launches QrCameraActivity with no input and returns the scanned text from its "qr_code_text"
 * extra, or null when the result is not RESULT_OK, the intent is missing, or the extra is absent.
 */
package app.qrscan

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import lv.chi.qrcodes.camera.QrCameraActivity

class QrScanContract : ActivityResultContract<Unit, String?>() {
    override fun createIntent(
        context: Context,
        input: Unit,
    ): Intent {
        return Intent(context, QrCameraActivity::class.java)
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): String? {
        return intent
            ?.takeIf { resultCode == Activity.RESULT_OK }
            ?.getStringExtra("qr_code_text")
    }
}

/*
 * Turns AuthActivity's outcome into an AuthHandler.AuthResult; the launch intent carries no input,
 * and only the result code decides the outcome.
 */
package lv.chi.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import lv.chi.auth.ui.AuthActivity

internal class AuthResultContract : ActivityResultContract<Unit, AuthHandler.AuthResult>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(context, AuthActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AuthHandler.AuthResult {
        // Result codes as set by AuthActivity
        return when (resultCode) {
            7 -> AuthHandler.AuthResult.LOGGED_IN
            Activity.RESULT_CANCELED -> AuthHandler.AuthResult.CANCELLED
            // Any other code, RESULT_OK included, falls back to CANCELLED, and the returned intent
            // is never read.
            11 -> AuthHandler.AuthResult.SIGNED_UP

            else -> AuthHandler.AuthResult.CANCELLED
        }
    }
}

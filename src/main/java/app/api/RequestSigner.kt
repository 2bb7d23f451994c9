package app.api

import android.content.Context
import java.security.MessageDigest
import java.util.UUID

class RequestSigner(context: Context, private val appKey: String) {

    /**
     * MessageDigest is not thread-safe, so concurrent signRequest calls on one instance can
     * interfere.
     */
    private val digest = MessageDigest.getInstance("SHA-256")

    /**
     * Generated once and stored in private preferences, so the id stays the same across launches
     * until app data is cleared.
     */
    val deviceId = context.getSharedPreferences("device_id", Context.MODE_PRIVATE).run {
        getString("device_id", null) ?: run {
            val generated = UUID.randomUUID().toString()
            // apply() writes in the background; the generated id is returned at once either way.
            edit().putString("device_id", generated).apply()
            generated
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun sha256Hex(original: String): String {
        return digest.digest(original.toByteArray()).toHexString()
    }

    /**
     * @param method GET, POST etc
     * @param path request path; any query string is ignored
     *
     * @return SHA256 hex String signature of METHOD;REQUEST_PATH;APP_KEY;DEVICE_ID
     */
    fun signRequest(method: String, path: String): String =
        sha256Hex("$method;${path.substringBefore('?')};$appKey;$deviceId")
}

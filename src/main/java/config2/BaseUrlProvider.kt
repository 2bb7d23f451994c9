/*
 * Supplies the main and self-service base URLs. With debugging off, both getters return the
 * constructor defaults and both setters throw IllegalStateException. With debugging on, values
 * saved through the setters in SharedPreferences take precedence, and a missing entry falls back
 * to the default.
 */
package config2

import android.content.SharedPreferences
import androidx.core.content.edit

class BaseUrlProvider(
    private val sharedPreferences: SharedPreferences,
    private val debugEnabled: Boolean,
    private val defaultBaseUrl: String,
    private val defaultBaseSelfServiceUrl: String
) {
    val baseUrl: String get() =
        if (debugEnabled) sharedPreferences.getString(DEBUG_BASE_URL, defaultBaseUrl) ?: defaultBaseUrl
        else defaultBaseUrl

    fun setBaseUrl(baseUrl: String?) {
        checkPrefEditable()

        sharedPreferences.edit {
            putString(DEBUG_BASE_URL, baseUrl?.toBaseUrl())
        }
    }

    val selfServiceBaseUrl: String get() =
        if (debugEnabled) sharedPreferences.getString(DEBUG_SELF_SERVICE_BASE_URL, defaultBaseSelfServiceUrl) ?: defaultBaseSelfServiceUrl
        else defaultBaseSelfServiceUrl

    fun setSelfServiceBaseUrl(baseUrl: String?) {
        checkPrefEditable()

        sharedPreferences.edit {
            putString(DEBUG_SELF_SERVICE_BASE_URL, baseUrl?.toBaseUrl())
        }
    }

    val isDebugEnabled: Boolean get() = debugEnabled

    private fun checkPrefEditable() {
        check(debugEnabled) {
            "Cannot edit base url"
        }
    }

    // Forces the https scheme and a single trailing slash
    private fun String.toBaseUrl() = "https://${this.removePrefix("http://").removePrefix("https://").removeSuffix("/")}/"

    companion object {
        private const val DEBUG_BASE_URL = "debug_base_url"
        private const val DEBUG_SELF_SERVICE_BASE_URL = "debug_self_service_base_url"
    }
}

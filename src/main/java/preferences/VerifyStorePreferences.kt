/*
 * Keeps the verifier's settings in a private SharedPreferences file, one key per value. Every
 * setter writes with apply, so later reads see the new value at once while the disk write happens
 * in the background.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import java.security.SecureRandom

/**
 * Local state of the certificate verifier: the database passphrase, the chosen rule set, the rules
 * version and the time of the last refresh.
 */
class VerifyStorePreferences(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("verify_store", Context.MODE_PRIVATE)

    /** Created on first use and kept, so the encrypted database stays readable. */
    val ddPassphrase: CharArray
        get() = (prefs.getString(KEY_PASSPHRASE, null) ?: newPassphrase().also {
            prefs.edit().putString(KEY_PASSPHRASE, it).apply()
        }).toCharArray()

    fun defaultRuleSet(): String? = prefs.getString(KEY_RULE_SET, null)

    fun setDefaultRuleSet(code: String?) = prefs.edit().putString(KEY_RULE_SET, code).apply()

    /**
     * 0 means that no refresh time has been stored yet.
     */
    fun lastRefresh(): Long = prefs.getLong(KEY_LAST_REFRESH, 0L)

    fun setLastRefresh(millis: Long) = prefs.edit().putLong(KEY_LAST_REFRESH, millis).apply()

    fun rulesVersion(): String? = prefs.getString(KEY_RULES_VERSION, null)

    fun setRulesVersion(version: String) = prefs.edit().putString(KEY_RULES_VERSION, version).apply()

    private fun newPassphrase(): String {
        // Each of the 32 random bytes becomes two lowercase hex digits, giving a 64-character
        // passphrase; a negative byte such as -1 formats as ff.
        val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private companion object {
        const val KEY_PASSPHRASE = "db_passphrase"
        const val KEY_RULE_SET = "default_rule_set"
        const val KEY_LAST_REFRESH = "last_refresh"
        const val KEY_RULES_VERSION = "rules_version"
    }
}

/*
 * Stores the chosen locale as a BCP 47 language tag in a private SharedPreferences file, which is
 * opened on first use. A missing entry reads back as null, so LocaleManager falls back to the
 * device default.
 */
package app.locale

import android.content.Context
import androidx.core.content.edit
import java.util.Locale

internal class LocaleStorage(appContext: Context) {
    private val context = appContext
    private val sharedPrefs by lazy {
        context.getSharedPreferences("app_locale_prefs", Context.MODE_PRIVATE)
    }

    fun getStoredLocale(): Locale? {
        sharedPrefs.getString(PREFERRED_LOCALE_KEY, null)?.let {
            return Locale.forLanguageTag(it)
        }
        return null
    }

    fun clearStoredLocale() {
        sharedPrefs.edit {
            remove(PREFERRED_LOCALE_KEY)
        }
    }

    fun saveLocale(locale: Locale) {
        sharedPrefs.edit {
            putString(PREFERRED_LOCALE_KEY, locale.toLanguageTag())
        }
    }

    companion object {
        private const val PREFERRED_LOCALE_KEY = "user_locale"
    }
}

/*
 * Tracks the app's chosen locale, limited to a fixed list of five, and stores it through
 * LocaleStorage. The current locale is resolved on first read, from storage or else the device
 * default, and is then cached in memory. Setting a locale that is not in the list clears the
 * stored value and falls back to the device default.
 */
package app.locale

import android.content.Context
import java.util.Locale

class LocaleManager(appContext: Context) {
    companion object {
        private val latvian = Locale("lv", "LV")
        private val russian = Locale("ru", "RU")
        private val lithuanian = Locale("lt", "LT")
        private val spanish = Locale("es", "ES")
        private val english = Locale.ENGLISH
        private val supportedLocales = listOf(
            latvian,
            russian,
            lithuanian,
            spanish,
            english
        )

        val latvianLocale get() = latvian
        val lithuanianLocale get() = lithuanian
        val russianLocale get() = russian
        val spanishLocale get() = spanish
    }

    private val storage = LocaleStorage(appContext)

    val currentLocale: Locale get() {
        if (selectedLocale == null) {
            selectedLocale = storage.getStoredLocale() ?: Locale.getDefault()
        }
        return selectedLocale!!
    }
    private var selectedLocale: Locale? = null

    fun currentLocale(): Locale = currentLocale
    val supportedAppLocales: List<Locale> get() = supportedLocales
    /**
     * Gives -1 when the current locale is not in the list; for example, an en_US device default
     * does not equal Locale.ENGLISH.
     */
    val currentLocaleIndex get() = supportedLocales.indexOf(currentLocale)

    fun setAppLocaleByIndex(index: Int) {
        // Throws IndexOutOfBoundsException for an index outside 0..4.
        setLocale(supportedLocales[index])
    }

    fun setLocale(locale: Locale) {
        selectedLocale = supportedLocales.firstOrNull { it == locale }
        if (selectedLocale == null) {
            storage.clearStoredLocale()
            selectedLocale = Locale.getDefault()
        } else {
            storage.saveLocale(selectedLocale!!)
        }
    }
}

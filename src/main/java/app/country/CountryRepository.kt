/*
 * Parses the bundled list on first use and serves every later call from memory. Lookups by ISO
 * code return an empty Country instead of null.
 */
package app.country

import android.content.Context
import app.country.data.CountryFileReader
import app.country.data.CountrySource
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The countries and their phone codes from the bundled country list; the user's country is taken
 * from the SIM or network, else from the device locale.
 */
class CountryRepository internal constructor(
    private val appContext: Context,
    private val source: CountrySource
) {
    /**
     * Kotlin's lazy is synchronized by default, so the file is read once even when first calls
     * overlap.
     */
    private val countries: List<Country> by lazy { source.loadCountries() }

    /**
     * withContext moves the first access, which reads the file, off the caller's thread.
     */
    suspend fun fetchCountries(): List<Country> = withContext(Dispatchers.IO) { countries }

    fun countryWithIsoCode(code: String): Country =
        countries.firstOrNull { it.isoCode.equals(code, ignoreCase = true) } ?: Country.getEmpty()

    /**
     * Computed anew on each read, so a changed SIM or locale is picked up; codes with no match
     * yield Country.getEmpty().
     */
    val country: Country
        get() = countryWithIsoCode(detectCountryIso(appContext) ?: Locale.getDefault().country)

    fun detectCountry(): Country = country

    companion object {
        private const val COUNTRY_FILE = "countries.txt"

        fun create(context: Context): CountryRepository =
            CountryRepository(context.applicationContext, CountryFileReader(COUNTRY_FILE, context.assets))
    }
}

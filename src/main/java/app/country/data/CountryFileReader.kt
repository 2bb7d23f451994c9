/*
 * Loads countries from an asset file: each line is split on ';' and mapped to a Country, and
 * useLines closes the reader after the list is built.
 */
package app.country.data

import android.content.res.AssetManager
import app.country.Country

internal class CountryFileReader(
    private val countryFileName: String,
    private val assetManager: AssetManager,
) : CountrySource {

    override fun loadCountries() =
        assetManager.open(countryFileName)
            .bufferedReader()
            .useLines { it.map(CountryLineParser).toList() }

    // Each line holds three ';'-separated fields: ISO code, name, phone code.
    private object CountryLineParser : (String) -> Country {
        override fun invoke(raw: String): Country {
            raw.split(";").let {
                // A line with fewer than three fields makes the indexing throw, which fails the
                // whole load.
                return Country(
                    countryName = it[1],
                    isoCode = it[0],
                    phoneCode = it[2],
                )
            }
        }
    }
}

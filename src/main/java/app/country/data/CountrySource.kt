/*
 * Abstracts the country list's source; CountryFileReader reads it from an asset.
 */
package app.country.data

import app.country.Country

internal interface CountrySource {
    fun loadCountries(): List<Country>
}

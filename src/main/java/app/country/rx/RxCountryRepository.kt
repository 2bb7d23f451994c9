/*
 * Adapts a country repository for RxJava: rxSingle runs lookups on each subscription and reports
 * failures as Single errors, while the other members delegate directly.
 */
package app.country.rx

import app.country.Country
import app.country.CountryRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

public class RxCountryRepository(private val internalRepo: CountryRepository) {

    public fun countryWithIsoCode(code: String): Single<Country> = rxSingle {
        internalRepo.countryWithIsoCode(code)
    }

    public val country: Country
        get() = internalRepo.country

    public fun country(): Country = internalRepo.country

    /**
     * Same lookup as countryWithIsoCode, but it runs at once on the calling thread.
     */
    public fun country(code: String): Country = internalRepo.countryWithIsoCode(code)

    public fun detectCountry(): Single<Country> = rxSingle {
        internalRepo.detectCountry()
    }

}

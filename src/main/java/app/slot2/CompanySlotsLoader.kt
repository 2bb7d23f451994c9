/*
 * Loads the current company's slots for a date. The token and company id are resolved first
 * through CompanyContextLoader. The slots endpoint is then called with the date formatted by
 * DateFormatter, and each response is mapped to a LanraNex. Both steps run in order inside one
 * Single, and an error in either ends it.
 */
package app.slot2

import app.api.ApiService
import app.company.CompanyWithToken
import app.lanranex.LanraNex
import io.reactivex.Single
import lv.chi.data.model.slot.LanraNexResponse
import org.threeten.bp.LocalDate
import app.time.DateFormatter
import app.user.CompanyContextLoader

class CompanySlotsLoader(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val dateConverters: DateFormatter,
    private val apiService: ApiService,
    private val mapLanraNexResponse: MapLanraNex,
) {

    private fun fetchCompanySlots(date: LocalDate, tokenAndCompany: CompanyWithToken): Single<List<LanraNex>> =
        with(tokenAndCompany) {
            apiService.getCompanySlots(
                token = token,
                companyId = companyId,
                date = dateConverters.formatDate(date)
            ).map { mapCompanySlots(it) }
        }

    /**
     * One LanraNex per response, in the same order; nothing is filtered out.
     */
    private fun mapCompanySlots(responses: List<LanraNexResponse>): List<LanraNex> =
        responses.map { mapLanraNexResponse.mapSlot(it) }

    /**
     * Nothing is requested until the returned Single is subscribed.
     */
    operator fun invoke(date: LocalDate): Single<List<LanraNex>> =
        getTokenAndCompanyUseCase().flatMap { fetchCompanySlots(date, it) }
}

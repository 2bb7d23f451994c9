package app.slot2

import app.api.ApiService
import app.company.CompanyWithToken
import app.lanranex.LanraNex
import ef.s_2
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

    private fun fetchCompanySlots(date: LocalDate, tokenAndCompany: CompanyWithToken): s_2<List<LanraNex>> =
        with(tokenAndCompany) {
            apiService.getCompanySlots(
                auth = token,
                companyId = companyId,
                date = dateConverters.formatDate(date)
            ).p { mapCompanySlots(it) }
        }

    /**
     * One LanraNex per response, in the same order; nothing is filtered out.
     */
    private fun mapCompanySlots(responses: List<LanraNexResponse>): List<LanraNex> =
        responses.map { mapLanraNexResponse.map(it) }

    /**
     * Runs after the company context resolves, so requests always carry its token and company id.
     */
    operator fun invoke(date: LocalDate): s_2<List<LanraNex>> =
        getTokenAndCompanyUseCase().i { fetchCompanySlots(date, it) }
}

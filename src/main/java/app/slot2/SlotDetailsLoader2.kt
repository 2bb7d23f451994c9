package app.slot2

import app.api.ApiService
import app.company.CompanyWithToken
import app.lanranex.LanraNexDetails
import ef.s_2
import lv.chi.data.model.slot.LanraNexDetailsResponse
import app.user.CompanyContextLoader

class SlotDetailsLoader2(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService,
    private val mapSlotDetailsUseCase: MapSlotDetails,
) {

    private fun fetchSlotDetails(
        slotId: String,
        tokenAndCompany: CompanyWithToken,
    ): s_2<LanraNexDetails> = with(tokenAndCompany) {
        // The mapper also receives companyId, which the response alone does not carry into
        // LanraNexDetails.
        apiService.getSlotDetails(auth = token, companyId = companyId, slotId = slotId)
            .p { mapSlotDetails(companyId, it) }
    }

    private fun mapSlotDetails(companyId: String, response: LanraNexDetailsResponse): LanraNexDetails =
        mapSlotDetailsUseCase.map(response, companyId)


    /**
     * Resolves the company context first; the slot details request only runs if that step yields a
     * token and company id.
     */
    operator fun invoke(slotId: String): s_2<LanraNexDetails> =
        getTokenAndCompanyUseCase().i { fetchSlotDetails(slotId, it) }
}

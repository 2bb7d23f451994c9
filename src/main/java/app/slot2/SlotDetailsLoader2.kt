/*
 * Loads one slot's details for the current company. The token and company id come first from
 * CompanyContextLoader, then the slot details request runs, and its response is mapped together
 * with the company id into LanraNexDetails.
 */
package app.slot2

import app.api.ApiService
import app.slot2.LanraNexDetailsMapper as MapSlotDetails
import app.company.CompanyWithToken
import app.lanranex.LanraNexDetails
import io.reactivex.Single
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
    ): Single<LanraNexDetails> = with(tokenAndCompany) {
        // The mapper also receives companyId, which the response alone does not carry into
        // LanraNexDetails.
        apiService.getSlotDetails(token = token, companyId = companyId, slotId = slotId)
            .map { mapSlotDetails(companyId, it) }
    }

    /**
     * The argument order differs from this wrapper: the mapper takes the response first and the
     * company id second.
     */
    private fun mapSlotDetails(companyId: String, response: LanraNexDetailsResponse): LanraNexDetails =
        mapSlotDetailsUseCase.mapDetails(response, companyId)


    operator fun invoke(slotId: String): Single<LanraNexDetails> =
        getTokenAndCompanyUseCase().flatMap { fetchSlotDetails(slotId, it) }
}

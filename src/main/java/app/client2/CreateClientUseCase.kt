package app.client2

import app.api.ApiService
import app.company.ClientDetails
import app.company.CompanyWithToken
import ef.s_2
import ef.w_2
import lv.chi.data.model.company.ClientResponse
import app.user.CompanyContextLoader

/**
 * Creates a client for the current company and returns the server's copy as ClientDetails.
 */
class CreateClientUseCase(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService
) {

    fun createClient(
        firstName: String,
        lastName: String?,
        phoneNumber: String?,
        isoCode: String?,
        email: String?,
        birthday: String?,
        comment: String?
    ): s_2<ClientDetails> {
        // The company context is loaded first because the request needs its token and company id.
        // The response is then mapped to ClientDetails.
        return getTokenAndCompanyUseCase.getCompanyContext().i { context ->
            createClientCall(firstName, lastName, phoneNumber, isoCode, email, birthday, comment, context)
        }.p { toClient(it) }
    }

    private fun createClientCall(
        firstName: String,
        lastName: String?,
        phoneNumber: String?,
        isoCode: String?,
        email: String?,
        birthday: String?,
        comment: String?,
        context: CompanyWithToken
    ): w_2<ClientResponse> {
        return apiService.createClient(context.token,
            context.companyId,
            firstName,
            lastName,
            phoneNumber,
            isoCode,
            email,
            birthday,
            comment
        )
    }

    /**
     * Builds the display name from the response. A missing last name leaves a trailing space, so
     * "Ann" with a null last name gives "Ann ". A null autosyncEnabled is treated as false.
     */
    private fun toClient(response: ClientResponse): ClientDetails {
        return ClientDetails(
            isBookedOnlineViaAutomatedPromotion = response.autosyncEnabled ?: false,
            name = "${response.firstName} ${response.lastName ?: ""}",
            firstName = response.firstName,
            lastName = response.lastName,
            phoneNumber = response.phoneNumber,
            isoCode = response.countryIsoCode,
            email = response.email,
            birthday = response.birthday,
            comment = response.comment,
            id = response.id,
            photUrl = response.image?.url,
            isDrarotorUser = response.isDrarotorUser,
            lastVisitDate = response.lastVisitDate
        )
    }
}

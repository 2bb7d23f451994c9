/*
 * Updates an existing client for the current company. The company context is loaded, then the
 * token, company id, client id and new field values go to the update endpoint, and the response is
 * mapped to client details. The flow matches client creation, with the client id added.
 */
package app.client2

import app.api.ApiService
import app.company.ClientDetails
import app.company.CompanyWithToken
import io.reactivex.Single
import io.reactivex.SingleSource
import lv.chi.data.model.company.ClientResponse
import app.user.CompanyContextLoader

class UpdateClientUseCase(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService
) {

    /**
     * Every field is sent as given, so a null here reaches the API as null and is not filled in
     * from the stored client. Errors from loading the context or from the request end the returned
     * Single.
     */
    fun updateClient(
        clientId: String,
        firstName: String,
        lastName: String?,
        phoneNumber: String?,
        isoCode: String?,
        email: String?,
        birthday: String?,
        comment: String?
    ): Single<ClientDetails> {
        return getTokenAndCompanyUseCase.getCompanyContext().flatMap { context ->
            updateClientCall(clientId, firstName, lastName, phoneNumber, isoCode, email, birthday, comment, context)
        }.map { toClient(it) }
    }

    private fun updateClientCall(
        clientId: String,
        firstName: String,
        lastName: String?,
        phoneNumber: String?,
        isoCode: String?,
        email: String?,
        birthday: String?,
        comment: String?,
        context: CompanyWithToken
    ): SingleSource<ClientResponse> {
        // The update goes through updateClient. It differs from the create call only by
        // the extra clientId after the company id, so argument order must match that signature.
        return apiService.updateClient(context.token,
            context.companyId,
            clientId,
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
     * The mapping is the same as in creation. A missing autosyncEnabled becomes false, and
     * avatarUrl is null without an image. fullName joins the first and last name with a space, so
     * "Ivan" with a null last name gives "Ivan ".
     */
    private fun toClient(response: ClientResponse): ClientDetails {
        return ClientDetails(
            isBookedOnlineViaAutomatedPromotion = response.autosyncEnabled ?: false,
            fullName = "${response.firstName} ${response.lastName ?: ""}",
            firstName = response.firstName,
            lastName = response.lastName,
            phone = response.phoneNumber,
            isoCode = response.countryIsoCode,
            email = response.email,
            birthday = response.birthday,
            note = response.comment,
            id = response.id,
            avatarUrl = response.image?.url,
            isAppUser = response.isDrarotorUser,
            lastVisitDate = response.lastVisitDate
        )
    }
}

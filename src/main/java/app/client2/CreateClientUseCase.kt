/*
 * Creates a client for the current company and returns its details. The company context (token and
 * company id) is requested first, then its token and id are sent with the entered fields to the
 * create endpoint, and the server's response is mapped to client details. The class keeps no state
 * between calls.
 */
package app.client2

import app.api.ApiService
import app.company.ClientDetails
import app.company.CompanyWithToken
import io.reactivex.Single
import io.reactivex.SingleSource
import lv.chi.data.model.company.ClientResponse
import app.user.CompanyContextLoader

class CreateClientUseCase(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService
) {

    /**
     * Only firstName is required, and every other field is passed on as given, null included. If
     * loading the context or the request fails, the returned Single ends with that error and no
     * mapping runs.
     */
    fun createClient(
        firstName: String,
        lastName: String?,
        phoneNumber: String?,
        isoCode: String?,
        email: String?,
        birthday: String?,
        comment: String?
    ): Single<ClientDetails> {
        return getTokenAndCompanyUseCase.getCompanyContext().flatMap { context ->
            createClientCall(firstName, lastName, phoneNumber, isoCode, email, birthday, comment, context)
        }.map { toClient(it) }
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
    ): SingleSource<ClientResponse> {
        // These arguments are positional, so swapping two String? fields would still compile but
        // send the wrong data.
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
     * A missing autosyncEnabled becomes false, and avatarUrl is null when there is no image.
     * fullName is the first name, a space, then the last name, so "Anna" with a null last name
     * gives "Anna ".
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

/*
 * Loads one client's full details for the current company. The company context supplies the token
 * and company id for the API call, and the client request is sent only after that context Single
 * succeeds. The response is then mapped into ClientDetails with a display name, a formatted phone
 * number and reservations as newest-first CompanyReservation values.
 */
package app.client2

import app.api.ApiService
import app.company.ClientDetails
import app.company.CompanyWithToken
import app.time.DateFormatter
import app.user.CompanyContextLoader
import api.checkout.CompanyReservation
import api.checkout.ReservationStatus
import io.reactivex.Single
import lv.chi.data.model.company.ClientReservationResponse
import lv.chi.data.model.company.ClientResponse
import app.format.FormatPhoneNumberUseCase
import org.threeten.bp.ZoneId

class ClientDetailsFetcher(
        private val getTokenAndCompanyUseCase: CompanyContextLoader,
        private val apiService: ApiService,
        private val formatPhoneNumberUseCase: FormatPhoneNumberUseCase,
        private val dateConverters: DateFormatter
) {

    private fun fetchClient(clientId: String, companyContext: CompanyWithToken): Single<ClientResponse> {
        return apiService.getClient(
                companyContext.token,
                companyContext.companyId,
                clientId)
    }

    private fun toClientDetails(client: ClientResponse): ClientDetails {
        // The display name joins first and last name with a space, and a null last name becomes
        // empty, so a first name of "Anna" with no last name yields "Anna " with a trailing space.
        val name = client.firstName + " " + (client.lastName.orEmpty())

        // A null autosync flag counts as disabled, and the phone number is formatted with the
        // client's country code only when present. A blank image URL becomes null.
        return ClientDetails(
                client.autosyncEnabled ?: false,
                name,
                client.firstName,
                client.lastName,

                client.countryIsoCode,

                client.phoneNumber?.let { formatPhoneNumberUseCase.format(it, client.countryIsoCode) },
                client.email,

                client.birthday,
                client.comment,

                client.id,
                client.image?.url.takeIf { it?.isNotBlank() == true },
                client.isDrarotorUser,
                client.lastVisitDate,

                toReservations(client.reservations ?: listOf(), name),

                client.reservationsDeepLink
        )
    }

    /**
     * Reservations whose status ReservationStatus.lookup does not recognise are dropped instead of
     * failing the mapping. The rest are sorted by start date, latest first.
     */
    private fun toReservations(reservations: List<ClientReservationResponse>, clientName: String): List<CompanyReservation> {
        return reservations
                .mapNotNull { resp ->
                    val status = ReservationStatus.lookup(resp.status) ?: return@mapNotNull null
                    // The zone is parsed once and reused for all three timestamps. ZoneId.of
                    // throws on an unknown id, which fails the surrounding Single.
                    val cachedTimeZone = ZoneId.of(resp.timeZone)

                    CompanyReservation(
                            resp.id,
                            resp.deepLink,

                            dateConverters.parseInZone(resp.requestedAt, cachedTimeZone),

                            dateConverters.parseInZone(resp.startDate, cachedTimeZone),
                            dateConverters.parseInZone(resp.endDate, cachedTimeZone),
                            cachedTimeZone,

                            status,
                            resp.serviceTitle,
                            clientName,
                            resp.isDrarotorUser
                    )
                }
                .sortedByDescending { it.startDate }
    }

    fun getClientDetails(clientId: String): Single<ClientDetails> {
        return getTokenAndCompanyUseCase.getCompanyContext()
                .flatMap { fetchClient(clientId, it) }
                .map { toClientDetails(it) }
    }
}

/*
 * Fetches one client's reservation list for the current company and turns it into
 * CompanyReservation values sorted with the latest start first. The company context supplies the
 * token and company id to the API call. Each raw response is converted with its own time zone and
 * a recognised status.
 */
package app.client2

import api.checkout.CompanyReservation
import api.checkout.ReservationStatus
import app.api.ApiService
import app.company.CompanyWithToken
import app.time.DateFormatter
import app.user.CompanyContextLoader
import io.reactivex.Single
import lv.chi.data.model.company.ClientReservationResponse
import org.threeten.bp.ZoneId

class ReservationsFetcher(
        private val getTokenAndCompanyUseCase: CompanyContextLoader,
        private val apiService: ApiService,
        private val dateConverters: DateFormatter
) {

    private fun fetchReservations(clientId: String, companyContext: CompanyWithToken): Single<List<ClientReservationResponse>> {
        return apiService.getClientReservations(
                companyContext.token,
                companyContext.companyId,
                clientId)
    }

    /**
     * Unknown statuses are skipped through the null from ReservationStatus.lookup. An empty or
     * fully unrecognised list therefore yields an empty result rather than an error.
     */
    private fun toSortedReservations(reservations: List<ClientReservationResponse>): List<CompanyReservation> {
        return reservations
                .mapNotNull { resp ->
                    val status = ReservationStatus.lookup(resp.status) ?: return@mapNotNull null
                    // One ZoneId per reservation interprets requestedAt, startDate and endDate and
                    // is stored with the reservation. An invalid zone id throws and fails the
                    // Single.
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
                            "",
                            resp.isDrarotorUser
                    )
                }
                .sortedByDescending { it.startDate }
    }

    /**
     * The reservations request runs only after the company context resolves, and its errors reach
     * the subscriber unchanged.
     */
    fun getReservations(clientId: String): Single<List<CompanyReservation>> {
        return getTokenAndCompanyUseCase.getCompanyContext()
                .flatMap { fetchReservations(clientId, it) }
                .map { toSortedReservations(it) }
    }
}

/*
 * Loads a company's reservations from the API and turns them into domain objects. Both loaders zip
 * the session token with the stored company id and fail with IllegalStateException when no id is
 * stored. Otherwise they map the response through ReservationsListMapper. That mapper uses the
 * companion accessors to convert each reservation and slot, and it drops reservations whose status
 * is not recognised.
 */
package app.reservation4

import api.checkout.CompanyAppointments
import api.checkout.CompanyReservation
import api.checkout.ReservationStatus
import app.api.ApiService
import app.session.SessionManager
import app.slot2.MapLanraNex
import app.time.DateFormatter
import app.user2.UserStorage
import lv.chi.data.model.reservation.CompanyReservationResponse
import io.reactivex.Single
import org.threeten.bp.ZoneId

// Repository/domain logic for company reservations
class CompanyReservationRepository(
    private val sessionService : SessionManager,
    private val apiService: ApiService,
    private val userStore: UserStorage,
    private val dateConverters: DateFormatter,
    private val mapLanraNex : MapLanraNex
) {
    fun getReservations(): Single<CompanyAppointments> {
        // zip waits for one value from each source, and TokenCompanyCombiner unwraps the Option
        // into a nullable id so the branch below can test it.
        return Single.zip(sessionService.tokenSingle, getUserStore(this).observeCompanyId(), TokenCompanyCombiner)
            .flatMap { (token, companyId) ->
                if (companyId == null) {
                    Single.error(IllegalStateException("No company"))
                } else {
                    getApiService(this).getReservations(token, companyId)
                }
            }.map(ReservationsListMapper(this))
    }

    fun getReservationsByStatus(statuses: List<ReservationStatus>?): Single<CompanyAppointments> {
        return Single.zip(sessionService.tokenSingle, getUserStore(this).observeCompanyId(), TokenCompanyCombiner)
            .flatMap { (token, companyId) ->
                if (companyId == null) {
                    Single.error(IllegalStateException("No company"))
                } else {
                    // A null status list is passed on as null rather than as an empty list, and
                    // each status is sent as its apiValue.
                    getApiService(this).getReservationsByIds(token, companyId, statuses?.map { it.apiValue })
                }
            }.map(ReservationsListMapper(this))
    }


    // DTO to domain mapping; unknown statuses are skipped
    private fun toCompanyReservation(response: CompanyReservationResponse): CompanyReservation? {
        // A null from lookup marks an unrecognised status, so this reservation is dropped, and
        // mapNotNull in the mapper skips it.
        val status = ReservationStatus.lookup(response.status) ?: return null
        // For first name "Ann" with a null last name, the string is "Ann " and trim leaves "Ann".
        val user = ("${response.clientFirstName} ${response.clientLastName ?: ""}").trim()
        // An invalid zone id makes ZoneId.of throw, which fails the mapping of the whole list, not
        // just this entry.
        val zoneId = ZoneId.of(response.timeZone)
        val reservation = CompanyReservation(
            id = response.id,
            deepLink = response.deepLink,
            requestedAt = dateConverters.parseInZone(response.requestedAt, zoneId),
            startDate = dateConverters.parseInZone(response.startDate, zoneId),
            endDate = dateConverters.parseInZone(response.endDate, zoneId) ,
            zoneId = zoneId,
            status = status,
            serviceTitle = response.serviceTitle,
            userTitle = user,
            isPlatformUser = response.isDrarotorUser
        )
        return reservation
    }

    // Static accessors for the private dependencies and the mapping
    companion object {
        /**
         * These accessors let ReservationsListMapper, a separate class, reach the private
         * dependencies and the mapping function.
         */
        fun getApiService(m : CompanyReservationRepository) = m.apiService
        fun mapReservation(m : CompanyReservationRepository, x: CompanyReservationResponse) = m.toCompanyReservation(x)
        fun getSessionService(m : CompanyReservationRepository) = m.sessionService
        fun getUserStore(m : CompanyReservationRepository) = m.userStore
        fun getMapLanraNex(m: CompanyReservationRepository) = m.mapLanraNex
    }
}

/*
 * Loads a slot's details together with its reservations, giving each reservation the time of its
 * check-in if it has one. Three API calls share one token and company id: details, reservations
 * and check-ins. The result pairs the mapped details with the mapped reservation list.
 */
package app.slot2

import app.api.ApiService
import app.slot2.LanraNexDetailsMapper as MapSlotDetailsUseCase
import app.slot2.LanraNexReservationMapper as MapSlotReservationUseCase
import app.lanranex.LanraNexDetails
import app.lanranex.Reservation
import app.user.CompanyContextLoader
import io.reactivex.Single

/**
 * Load slot details.
 */
class SlotDetailsLoader(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService,
    private val mapSlotDetailsUseCase: MapSlotDetailsUseCase,
    private val mapSlotReservationUseCase: MapSlotReservationUseCase
) {
    fun loadSlotDetails(slotId: String): Single<Pair<LanraNexDetails, List<Reservation>>> {
        return getTokenAndCompanyUseCase.getCompanyContext()
            .flatMap { (token, companyId) ->
                val slotDetailsSingle = apiService.getSlotDetails(token, companyId, slotId)
                    .map { slotDetailsResponse ->
                        mapSlotDetailsUseCase.mapDetails(slotDetailsResponse, companyId)
                    }

                // Check-ins are keyed by reservation id, and if two share an id, associate keeps
                // the updatedAt of the last one. A reservation with no check-in gets a null
                // finishedAt.
                val reservationsSingle =
                    Single.zip(
                        apiService.getSlotReservations(token, companyId, slotId),
                        apiService.getSlotCheckIns(token, companyId, slotId)
                    ) { reservations, checkIns ->
                        val checkInMap = checkIns.associate { it.reservationId to it.updatedAt }

                        // Reservations that the mapper turns into null are dropped, so the list
                        // can be shorter than the response.
                        reservations.mapNotNull { reservation ->
                            mapSlotReservationUseCase.mapReservation(
                                reservation = reservation,
                                finishedAt = checkInMap[reservation.reservationId]
                            )
                        }
                    }
                // Fails if any of the three calls fails.
                Single.zip(
                    slotDetailsSingle,
                    reservationsSingle
                ) { slotDetails, reservations ->
                    slotDetails to reservations
                }
            }
    }
}

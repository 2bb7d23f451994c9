/*
 * Turns company reservations into one flat list for display. Each reservation is first converted
 * by the appointment item mapper, and the results are then split by their past flag. Upcoming
 * items come first and past items follow, with each group led by its own header.
 */
package app.reservations.client

import api.checkout.CompanyReservation
import app.reservation.Booking
import app.reservation.BookingState
import app.util.FormatText
import appointments.ui.AppointmentItemMapper
import lv.chi.spendo.business.R

class ClientReservationMapper(


    private val appointmentCardDataMapper: AppointmentItemMapper
) {


    private fun buildSection(
        reservationItems: List<Booking>?,
        sectionTitleRes: Int
    ): List<BookingState> {
        // A missing or empty group produces nothing, so a header never appears without items under
        // it.
        return if (reservationItems.isNullOrEmpty()) {
            listOf()
        } else {
            listOf(
                BookingState.Header(
                    FormatText.NoArgText(sectionTitleRes)
                )
            ) + reservationItems.map { reservationCard -> reservationCard.toSealed() }
        }
    }

    fun mapToSections(
        reservations: List<CompanyReservation>,
    ): List<BookingState> {
        val reservationItems = reservations.map { reservation ->
            appointmentCardDataMapper.reservationItem(reservation, false, false)
        }
        val grouped: Map<Boolean, List<Booking>> = reservationItems.groupBy { reservationCard ->
            reservationCard.isPast
        }

        // The false key holds upcoming items, so they are listed above past ones.
        return buildSection(grouped.get(false), R.string.client_upcoming_reservations) + buildSection(
            grouped.get(true),
            R.string.client_past_reservations
        )
    }
}

/*
 * Groups a company's reservations together with its slots in one immutable value.
 */
package api.checkout

import app.lanranex.LanraNex

data class CompanyAppointments(
    val reservations: List<CompanyReservation>,
    val slots: List<LanraNex>,
)

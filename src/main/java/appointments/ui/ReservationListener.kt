/*
 * Reservation row callbacks: open it, change its status, or reschedule it.
 */
package appointments.ui

internal interface ReservationListener {
    fun onReservationTap(reservationId: String)
    fun onReservationStatusChange(id: String, finishWithCheckout: Boolean, isRegisteredUser: Boolean, forPayment: Boolean)
    fun onReservationReschedule(id: String, date: String, time: String)
}

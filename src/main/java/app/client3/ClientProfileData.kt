/*
 * Carries a client profile ready for display. Each contact field pairs its text, which may be a
 * placeholder prompt, with a flag telling whether real data exists. It also holds section-divider
 * flags and reservation sections.
 */
package app.client3

import app.reservation.BookingState
import app.util.FormatText

data class ClientProfileData(
    val name: FormatText,
    val firstName: String,
    val lastName: String?,
    val phone: FormatText,
    val hasPhone: Boolean,
    val email: FormatText,
    val hasEmail: Boolean,
    val birthday: FormatText,
    val hasBirthday: Boolean,
    val note: FormatText,
    val hasNote: Boolean,
    val isAppUser: Boolean,
    val avatarUrl: String?,
    val showDelimiters: List<Boolean>,
    val reservations: List<BookingState>,
    val hasMoreReservations: Boolean,
    val reservationsDeepLink: String?
)

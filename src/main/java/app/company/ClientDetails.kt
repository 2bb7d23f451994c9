package app.company

import api.checkout.CompanyReservation

/**
 * A company's client as shown on the profile and edit screens; dates stay in the API's string
 * form.
 */
data class ClientDetails(
    val isBookedOnlineViaAutomatedPromotion: Boolean,
    val fullName: String,
    val firstName: String,
    val lastName: String?,
    val isoCode: String?,
    val phone: String?,
    val email: String?,
    val birthday: String?,
    val note: String?,
    val id: String,
    val avatarUrl: String? = null,
    val isAppUser: Boolean = false,
    val lastVisitDate: String? = null,
    val reservations: List<CompanyReservation> = emptyList(),
    val reservationsDeepLink: String? = null
)

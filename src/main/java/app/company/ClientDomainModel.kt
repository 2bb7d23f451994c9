/*
 * id, phone and avatar only read clientId, formattedPhoneNumber and thumbnail, so code reading
 * phone always gets the formatted number, never the raw one.
 */
package app.company

/**
 * A client of the company as kept locally: the raw phone number and the one formatted for display.
 */
data class ClientDomainModel(
    val clientId: String,
    val deepLink: String,
    val firstName: String,
    val lastName: String?,
    val phoneNumber: String?,
    val formattedPhoneNumber: String?,
    val email: String?,
    val thumbnail: String?,
    val isDrarotorUser: Boolean
) {
    val id: String get() = clientId

    val phone: String? get() = formattedPhoneNumber

    val avatar: String? get() = thumbnail
}

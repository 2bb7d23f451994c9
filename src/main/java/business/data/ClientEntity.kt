package business.data

/**
 * Both phone fields are nullable and may be independently absent.
 */
data class ClientEntity(
    val id: String,
    val companyId: String,
    val deepLink: String,
    val firstName: String,
    val lastName: String?,
    val rawPhoneNumber: String?,
    val phoneNumber: String?,
    val email: String?,
    val image: String?,
    val isDrarotorUser: Boolean
)

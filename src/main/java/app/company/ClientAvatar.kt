package app.company

/**
 * What a client's avatar is drawn from: the picture, or the initials when there is none.
 */
data class ClientAvatar(
    val firstName: String,
    val lastName: String?,
    val thumbnail: String?
)

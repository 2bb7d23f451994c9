/*
 * The signed-in user's profile as stored by UserStorage; nullable fields may be missing from
 * storage.
 */
package app.user2

data class UserInfo(
        val userId: String,
        val firstName: String,
        val lastName: String,
        val email: String?,
        val phoneNumber: String,
        val imageId: String?,
        val image: String?,
        val birthday: String?,
        val feedGenderPreference: String?
)

/*
 * Room row for the clients table, keyed by id and grouped by companyId, which the DAO filters on
 * when loading one company's clients.
 */
package business.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "clients")
data class ClientEntity(
    @PrimaryKey val id: String,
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

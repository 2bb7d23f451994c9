/*
 * Carries a reservation summary of nine required, non-null strings, which Moshi maps to JSON
 * through a generated adapter.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserReservationShortResponse (
    val deepLink:String,
    val id:String,
    val serviceTitle:String,
    val companyTitle:String,
    val categoryIcon:String,
    val startDate:String,
    val endDate:String,
    val timeZone:String,
    val status:String
)

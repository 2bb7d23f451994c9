/*
 * Holds a contact as a required type string and a required value string.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactResponse(
    val type: String,
    val value: String,
)

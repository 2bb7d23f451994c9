/*
 * Data class read by a generated Moshi adapter: a required isDisabled flag and four optional
 * strings that default to null.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyClosedResponse(
    val isDisabled: Boolean,
    val timeZone: String? = null,
    val from: String? = null,
    val until: String? = null,
    val message: String? = null
)

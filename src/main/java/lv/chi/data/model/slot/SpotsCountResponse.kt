/*
 * Holds three spot counts read from JSON: total, taken and reserved.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpotsCountResponse(
    val total: Int,
    val taken: Int,
    val reserved: Int
)

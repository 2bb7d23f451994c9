/*
 * Moshi-mapped model carrying one required link string.
 */
package lv.chi.data.model.stripe

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StripeLinkResponse(
    val link: String
)

/*
 * Wraps the single text string of custom terms, read from JSON by Moshi.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomTermsResponse(
	val text: String
)

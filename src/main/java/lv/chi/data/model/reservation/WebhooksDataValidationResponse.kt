/*
 * Holds a parsed validation reply: an id plus a specification whose list of fields, each a label,
 * name and type string, defaults to empty.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebhooksDataValidationResponse(
	val id: String,
	val specification: SpecificationResponse
) {
	@JsonClass(generateAdapter = true)
	data class SpecificationResponse(
		val fields: List<FieldResponse> = emptyList()
	) {
		@JsonClass(generateAdapter = true)
		data class FieldResponse(val label: String, val name: String, val type: String)
	}
}

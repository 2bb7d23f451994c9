/*
 * Converts CustomTermsResponse to and from a one-key JSON object holding text. Other keys are
 * skipped while reading, and text must be present and non-null or reading throws.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CustomTermsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CustomTermsResponse>() {

	private val options = JsonReader.Options.of(
		"text"
	)

	private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "text")

	/**
	 * 41 = 21 + 19 + 1, the exact length of the returned name.
	 */
	override fun toString(): String = buildString(41) {
		append("GeneratedJsonAdapter(")
		append("CustomTermsResponse")
		append(')')
	}

	override fun fromJson(reader: JsonReader): CustomTermsResponse {
		var text: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> text = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
					 "text",
					 "text",
					 reader
				)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// An empty object {} reaches this point with text null and throws missingProperty, whereas
		// {"text":null} has already thrown unexpectedNull.
		return CustomTermsResponse(
			text = text ?: throw missingProperty("text", "text", reader)
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value_: CustomTermsResponse?
	) {
		// Null values are rejected here, so callers who need them must use the null-safe wrapper.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("text")
		stringAdapter.toJson(writer, value_.text)
		writer.endObject()
	}
}

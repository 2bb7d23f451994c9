/*
 * Maps CompanyServiceGroupResponse to and from a JSON object with the keys id, title and priority.
 * fromJson fills nullable local variables as the keys arrive in any order and skips unknown keys.
 * All three values are required once the object ends. toJson writes them back in the options
 * order.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CompanyServiceGroupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyServiceGroupResponse>() {

	/**
	 * selectName returns the position in this list, 0 to 2, which must match the when branches
	 * below.
	 */
	private val options = JsonReader.Options.of(
		"id",
		"title",
		"priority"
	)

	private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

	private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "priority")

	/**
	 * 49 = 21 + 27 + 1 characters, the exact length of the result.
	 */
	override fun toString(): String = buildString(49) {
		append("GeneratedJsonAdapter(")
		append("CompanyServiceGroupResponse")
		append(')')
	}

	override fun fromJson(reader: JsonReader): CompanyServiceGroupResponse {
		var id: String? = null
		var title: String? = null
		var priority: Int? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
					 reader)
				1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
					 "title", reader)
				// priority is read with the primitive int adapter, so a JSON null here throws
				// rather than giving zero.
				2 -> priority = intAdapter.fromJson(reader) ?: throw unexpectedNull("priority",
					 "priority", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// For {"id":"a","title":"b"}, this throws missingProperty for priority.
		return CompanyServiceGroupResponse(
			id = id ?: throw missingProperty("id", "id", reader),
			title = title ?: throw missingProperty("title", "title", reader),
			priority = priority ?: throw missingProperty("priority", "priority", reader)
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value_: CompanyServiceGroupResponse?
	) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value_.id)
		writer.name("title")
		stringAdapter.toJson(writer, value_.title)
		writer.name("priority")
		intAdapter.toJson(writer, value_.priority)
		writer.endObject()
	}
}

/*
 * Reads and writes CompanyProductResponse as a JSON object with eight fixed keys. fromJson
 * collects each recognised key into a local variable and skips unknown keys. It builds the
 * response only after the object closes, so the keys may appear in any order. The three delegate
 * adapters come from the Moshi instance passed to the constructor and are used by both fromJson
 * and toJson; the string adapter serves six of the fields. toJson writes the keys in the same
 * order as the options table.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CompanyProductResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyProductResponse>() {

	/**
	 * The position of a name in this list is the index that selectName returns, so the when
	 * branches in fromJson must keep this order.
	 */
	private val options = JsonReader.Options.of(
		"id",
		"deepLink",
		"title",
		"subtitle",
		"description",
		"price",
		"currency",
		"type"
	)

	private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

	private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "subtitle")

	private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "price")

	/**
	 * The capacity of 44 is the exact length of the result: 21 for the prefix, 22 for the class
	 * name and 1 for the closing parenthesis.
	 */
	override fun toString(): String = buildString(44) {
		append("GeneratedJsonAdapter(")
		append("CompanyProductResponse")
		append(')')
	}

	override fun fromJson(reader: JsonReader): CompanyProductResponse {
		var id: String? = null
		var deepLink: String? = null
		var title: String? = null
		var subtitle: String? = null
		var description: String? = null
		var price: Int? = null
		var currency: String? = null
		var type: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// A repeated key overwrites the earlier value, so {"subtitle":"a","subtitle":null}
			// ends with subtitle null.
			when (reader.selectName(options)) {
				0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
					 "id",
					 "id",
					 reader
				)
				1 -> deepLink = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
					 "deepLink", "deepLink", reader)
				2 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
					 "title", reader)
				// For subtitle and description, an explicit null and a missing key both leave the
				// value null, unlike the other six fields.
				3 -> subtitle = nullableStringAdapter.fromJson(reader)
				4 -> description = nullableStringAdapter.fromJson(reader)
				5 -> price = intAdapter.fromJson(reader) ?: throw unexpectedNull("price",
					 "price", reader)
				6 -> currency = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
					 "currency",
					 "currency", reader)
				7 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type",
					 "type", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A required key that was never seen throws missingProperty here; an explicit null has
		// already thrown unexpectedNull while reading.
		return CompanyProductResponse(
			id = id ?: throw missingProperty("id", "id", reader),
			deepLink = deepLink ?: throw missingProperty("deepLink", "deepLink", reader),
			title = title ?: throw missingProperty("title", "title", reader),
			subtitle = subtitle,
			description = description,
			price = price ?: throw missingProperty("price", "price", reader),
			currency = currency ?: throw missingProperty("currency", "currency", reader),
			type = type ?: throw missingProperty("type", "type", reader)
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value_: CompanyProductResponse?
	) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value_.id)
		writer.name("deepLink")
		stringAdapter.toJson(writer, value_.deepLink)
		writer.name("title")
		stringAdapter.toJson(writer, value_.title)
		writer.name("subtitle")
		nullableStringAdapter.toJson(writer, value_.subtitle)
		writer.name("description")
		nullableStringAdapter.toJson(writer, value_.description)
		writer.name("price")
		intAdapter.toJson(writer, value_.price)
		writer.name("currency")
		stringAdapter.toJson(writer, value_.currency)
		writer.name("type")
		stringAdapter.toJson(writer, value_.type)
		writer.endObject()
	}
}

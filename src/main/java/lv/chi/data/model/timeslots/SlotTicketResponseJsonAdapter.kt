/*
 * Converts SlotTicketResponse to and from JSON, treating all four properties as required. fromJson
 * stores each recognised key in a nullable local, rejects explicit nulls at once and rejects
 * absent keys only after endObject. toJson rejects a null value and writes the four keys in
 * declaration order. One string adapter serves id, serviceTicketId and currency.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SlotTicketResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SlotTicketResponse>() {
    /**
     * Positions 0 to 3 are the branch numbers used by the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "serviceTicketId",
            "price", "currency")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "price")

    override fun toString(): String {
        // 40 = 21 prefix characters + 18 for the class name + 1.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("SlotTicketResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SlotTicketResponse {
        var id: String? = null
        var serviceTicketId: String? = null
        var price: Int? = null
        var currency: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key keeps its last value, and a JSON null aborts the whole parse
                // instead of leaving the field unset.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> serviceTicketId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("serviceTicketId", "serviceTicketId", reader)
                2 -> price = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("price", "price", reader)
                3 -> currency = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("currency", "currency", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then the value leaves the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Because missing keys are checked only here, the keys may arrive in any order; an object
        // with id, price and currency but no serviceTicketId fails on serviceTicketId.
        return SlotTicketResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                serviceTicketId = serviceTicketId ?:
                        throw Util.missingProperty("serviceTicketId", "serviceTicketId", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SlotTicketResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("serviceTicketId")
        stringAdapter.toJson(writer, value_.serviceTicketId)
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }
}

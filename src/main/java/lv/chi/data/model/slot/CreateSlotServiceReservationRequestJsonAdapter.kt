/*
 * Converts CreateSlotServiceReservationRequest objects to and from JSON objects through Moshi, and
 * every property is required. Reading matches names against a four-entry option list and hands
 * each value to a string or an int delegate. It skips any other name and builds the request after
 * the object closes. Writing always emits type, slotId, clientId and spots in that order.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateSlotServiceReservationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateSlotServiceReservationRequest>() {
    public override fun fromJson(reader: JsonReader): CreateSlotServiceReservationRequest {
        var type: String? = null
        var slotId: String? = null
        var clientId: String? = null
        var spots: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                1 -> slotId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slotId",
                        "slotId", reader)
                2 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                        "clientId", reader)
                // spots uses the primitive int delegate. A null or absent value is rejected just
                // like the strings, and no default count is filled in.
                3 -> spots = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spots", "spots",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each property is checked in turn. With both slotId and spots absent, the error names
        // slotId, the first one reached.
        return CreateSlotServiceReservationRequest(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            slotId = slotId ?: throw Util.missingProperty("slotId", "slotId", reader),
            clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
            spots = spots ?: throw Util.missingProperty("spots", "spots", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CreateSlotServiceReservationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("slotId")
        stringAdapter.toJson(writer, value_.slotId)
        writer.name("clientId")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("spots")
        intAdapter.toJson(writer, value_.spots)
        writer.endObject()
    }

    /**
     * Capacity 57 is 21 characters of prefix, 35 of type name and one closing parenthesis.
     */
    public override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("CreateSlotServiceReservationRequest").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("type", "slotId", "clientId",
        "spots")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "spots")
}

/*
 * Converts SlotTicketRequest to and from JSON. Both slotTicketId and spots are required, so a JSON
 * null fails during the read and an absent key fails after the object closes. Keys not in the
 * options list are skipped, and output always holds both keys in declaration order.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SlotTicketRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SlotTicketRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("slotTicketId",
            "spots")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "slotTicketId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "spots")

    /**
     * 39 is the exact length: 21 prefix characters, 17 of the type name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SlotTicketRequest").append(')') }

    override fun fromJson(reader: JsonReader): SlotTicketRequest {
        var slotTicketId: String? = null
        // spots starts null rather than 0, so an absent key is detected by missingProperty instead
        // of silently becoming 0.
        var spots: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> slotTicketId = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("slotTicketId", "slotTicketId", reader)
                // A non-null read replaces any earlier value, so with duplicate keys the last one
                // wins.
                1 -> spots = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("spots", "spots", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SlotTicketRequest(
                slotTicketId = slotTicketId ?: throw missingProperty("slotTicketId", "slotTicketId", reader), 
                spots = spots ?: throw missingProperty("spots", "spots", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SlotTicketRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slotTicketId")
        stringAdapter.toJson(writer, value.slotTicketId)
        writer.name("spots")
        intAdapter.toJson(writer, value.spots)
        writer.endObject()
    }
}

/*
 * Converts ConfirmReservationBody to and from a JSON object with one optional comment key. It has
 * no required fields, so a missing or null comment raises no error and fromJson returns a body
 * whose comment is null.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfirmReservationBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConfirmReservationBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("comment")

    /**
     * The nullable String adapter lets a JSON null read as null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "comment")

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ConfirmReservationBody")
            append(')') }

    override fun fromJson(reader: JsonReader): ConfirmReservationBody {
        var comment: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> comment = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConfirmReservationBody(
            comment = comment,
        )
    }

    override fun toJson(writer: JsonWriter, body: ConfirmReservationBody?) {
        if (body == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("comment")
        // The name is always written, but for a null comment the JsonWriter drops the whole pair
        // unless serializeNulls is enabled.
        nullableStringAdapter.toJson(writer, body.comment)
        writer.endObject()
    }
}

/*
 * Converts NewReservationResponse to and from a JSON object with three string fields using Moshi.
 * fromJson matches each name against a precomputed options table, stores the values in local
 * nullable holders, skips unknown keys, and builds the object only after the closing brace. toJson
 * writes the fields in a fixed order through the same shared string adapter. A JSON null value and
 * an absent key each raise their own error.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewReservationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewReservationResponse>() {
    /**
     * The indices here match the branches in fromJson: 0 is id, 1 is status, 2 is deepLink.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "status", "deepLink")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NewReservationResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): NewReservationResponse {
        var id: String? = null
        var status: String? = null
        var deepLink: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for a known key throws here, separately from the missing-key checks
                // after the loop.
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("id", "id", reader)
                1 -> status = this.stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("status", "status", reader)
                2 -> deepLink = this.stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("deepLink", "deepLink", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, its last value wins. Any field that was never assigned throws
        // missingProperty here; for example, {"id":"a","status":"b"} fails on deepLink.
        return NewReservationResponse(
                id = id ?: throw missingProperty("id", "id", reader),
                status = status ?: throw missingProperty("status", "status", reader),
                deepLink = deepLink ?: throw missingProperty("deepLink", "deepLink", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NewReservationResponse?) {
        // Null is rejected outright; wrapping the adapter in nullSafe() lets null be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("status")
        this.stringAdapter.toJson(writer, value.status)
        writer.name("deepLink")
        this.stringAdapter.toJson(writer, value.deepLink)
        writer.endObject()
    }
}

/*
 * Reads and writes CompanyReservationSlotResponse as a JSON object holding the strings id and
 * deepLink. fromJson scans the object's keys into nullable locals, skipping unknown ones, and
 * builds the value once endObject succeeds. toJson writes both keys in order and throws on a null
 * value.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CompanyReservationSlotResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CompanyReservationSlotResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "deepLink")

    /**
     * One string adapter serves both id and deepLink because they share the same type and have no
     * annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("CompanyReservationSlotResponse")
            append(')') }

    override fun fromJson(reader: JsonReader): CompanyReservationSlotResponse {
        var id: String? = null
        var deepLink: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws at once instead of being stored, because both
                // constructor parameters are non-null.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> deepLink = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deepLink", "deepLink",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, the input {"id":"a"} passes the loop but throws here for deepLink.
        return CompanyReservationSlotResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            deepLink = deepLink ?: throw missingProperty("deepLink", "deepLink", reader),
        )
    }

    override fun toJson(writer: JsonWriter, response: CompanyReservationSlotResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, response.id)
        writer.name("deepLink")
        stringAdapter.toJson(writer, response.deepLink)
        writer.endObject()
    }
}

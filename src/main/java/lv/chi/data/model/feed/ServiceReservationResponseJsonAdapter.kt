/*
 * Converts a ServiceReservationResponse to and from a JSON object with one required string "id".
 * fromJson reads every member, keeps the last "id" it sees and skips unknown names. It builds the
 * object only after endObject, so a missing key is reported with the reader's path. toJson writes
 * the same one-member object and rejects null.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceReservationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceReservationResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String =
        "GeneratedJsonAdapter(ServiceReservationResponse)"

    override fun fromJson(reader: JsonReader): ServiceReservationResponse {
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "id" and -1 for any other name; an explicit JSON null id
            // throws here, while an absent id is caught below.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ServiceReservationResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ServiceReservationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}

/*
 * Converts ScheduleReservationResponse to and from a JSON object with Moshi. Parsing matches each
 * key against a fixed name table, keeps each value in a local nullable variable, skips unknown
 * keys, and builds the object only after the closing brace is read, throwing if a required field
 * is absent. Writing emits the eleven fields in declaration order through three adapters obtained
 * once from the Moshi instance.
 */
package lv.chi.data.model.schedule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduleReservationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleReservationResponse>() {

    /**
     * The position of each key here is the index selectName returns, so 0 is "id" and 10 is
     * "color"; reordering or inserting a name needs matching changes to the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "deepLink",
        "start",
        "end",
        "timeZone",
        "title",
        "clientFirstName",
        "clientLastName",
        "reason",
        "status",
        "color"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Requested for the same String type as stringAdapter; the two differ only in whether fromJson
     * accepts a null result, which applies to title, clientFirstName, clientLastName and reason.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "color"
    )

    /**
     * Every field starts as null so that, after the loop, null means the key never appeared; a
     * repeated key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ScheduleReservationResponse {
        var id: String? = null
        var deepLink: String? = null
        var start: String? = null
        var end: String? = null
        var timeZone: String? = null
        var title: String? = null
        var clientFirstName: String? = null
        var clientLastName: String? = null
        var reason: String? = null
        var status: String? = null
        var color: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key present with a null value fails at once through
                // Util.unexpectedNull, for example {"id": null}, rather than reaching the
                // missing-property check below.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink", "deepLink", reader)
                2 -> start = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start", reader)
                3 -> end = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
                4 -> timeZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZone", "timeZone", reader)
                5 -> title = nullableStringAdapter.fromJson(reader)
                6 -> clientFirstName = nullableStringAdapter.fromJson(reader)
                7 -> clientLastName = nullableStringAdapter.fromJson(reader)
                8 -> reason = nullableStringAdapter.fromJson(reader)
                9 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                10 -> color = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
                -1 -> {
                    // selectName returned -1 for a key not in options, such as "notes"; both the
                    // name and its value are consumed so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required fields that never appeared throw Util.missingProperty here, after endObject, so
        // an object lacking "status" is read in full before failing; optional fields pass through
        // as null.
        return ScheduleReservationResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            deepLink = deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
            start = start ?: throw Util.missingProperty("start", "start", reader),
            end = end ?: throw Util.missingProperty("end", "end", reader),
            timeZone = timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader),
            title = title,
            clientFirstName = clientFirstName,
            clientLastName = clientLastName,
            reason = reason,
            status = status ?: throw Util.missingProperty("status", "status", reader),
            color = color ?: throw Util.missingProperty("color", "color", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        response: ScheduleReservationResponse?
    ) {
        // A null value is rejected here; callers who need to write null must use this adapter's
        // nullSafe wrapper.
        if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, response.id)
        writer.name("deepLink")
        stringAdapter.toJson(writer, response.deepLink)
        writer.name("start")
        stringAdapter.toJson(writer, response.start)
        writer.name("end")
        stringAdapter.toJson(writer, response.end)
        writer.name("timeZone")
        stringAdapter.toJson(writer, response.timeZone)
        writer.name("title")
        nullableStringAdapter.toJson(writer, response.title)
        writer.name("clientFirstName")
        nullableStringAdapter.toJson(writer, response.clientFirstName)
        writer.name("clientLastName")
        nullableStringAdapter.toJson(writer, response.clientLastName)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, response.reason)
        writer.name("status")
        stringAdapter.toJson(writer, response.status)
        writer.name("color")
        intAdapter.toJson(writer, response.color)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduleReservationResponse)"
}

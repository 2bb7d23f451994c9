/*
 * Converts TimeslotDatesRequest to and from JSON with Moshi. The first five properties are
 * required and use shared non-null String and Int adapters. companyId, serviceId and calendarId
 * use a nullable String adapter and may be null or absent. fromJson collects values by key, skips
 * unknown keys and checks the required ones after endObject, while toJson writes all eight keys in
 * declaration order.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TimeslotDatesRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimeslotDatesRequest>() {
    /**
     * The index of each name is its when branch in fromJson, so startDate is 0 and calendarId is
     * 7; any edit must keep both in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate",
            "type", "duration", "spots", "companyId", "serviceId", "calendarId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "startDate")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")

    /**
     * This is kept apart from stringAdapter because these three ids accept JSON null, which the
     * required properties reject.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "companyId")

    override fun toString(): String {
        // 42 = 21 for the prefix, 20 for the class name and 1 for the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("TimeslotDatesRequest").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TimeslotDatesRequest {
        var startDate: String? = null
        var endDate: String? = null
        var type: String? = null
        var duration: Int? = null
        var spots: Int? = null
        var companyId: String? = null
        var serviceId: String? = null
        var calendarId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> startDate = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("startDate", "startDate", reader)
                1 -> endDate = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("endDate", "endDate", reader)
                2 -> type = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                // duration and spots must be present; an explicit null throws here rather than
                // defaulting to zero.
                3 -> duration = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("duration", "duration", reader)
                4 -> spots = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("spots", "spots", reader)
                // For the optional ids, an explicit null and an absent key both leave the local
                // null, so the result cannot tell them apart.
                5 -> companyId = nullableStringAdapter.fromJson(reader)
                6 -> serviceId = nullableStringAdapter.fromJson(reader)
                7 -> calendarId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed to move past the unknown key and its whole value,
                    // nested or not.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run in argument order, so when both startDate and type are missing
        // the error names startDate.
        return TimeslotDatesRequest(
                startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
                endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                spots = spots ?: throw Util.missingProperty("spots", "spots", reader),
                companyId = companyId,
                serviceId = serviceId,
                calendarId = calendarId
        )
    }

    override fun toJson(writer: JsonWriter, value_: TimeslotDatesRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startDate")
        stringAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        stringAdapter.toJson(writer, value_.endDate)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("spots")
        intAdapter.toJson(writer, value_.spots)
        writer.name("companyId")
        // A null id is passed to the writer as null; whether the key then appears depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.companyId)
        writer.name("serviceId")
        nullableStringAdapter.toJson(writer, value_.serviceId)
        writer.name("calendarId")
        nullableStringAdapter.toJson(writer, value_.calendarId)
        writer.endObject()
    }
}

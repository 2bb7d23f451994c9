/*
 * Converts CreateSlotRequest objects to and from JSON objects through Moshi. Reading walks the
 * object's names once and matches each against a fixed option list. It passes each value to one of
 * four delegate adapters fetched from the Moshi instance at construction, and builds the request
 * after the object closes. Writing emits all eight names in a fixed order through the same
 * delegates. Only the three strings are required.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lv.chi.data.model.repeat.RepeatRulesRequest

class CreateSlotRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateSlotRequest>() {
    public override fun fromJson(reader: JsonReader): CreateSlotRequest {
        var calendarId: String? = null
        var serviceId: String? = null
        var startDate: String? = null
        var duration: Int? = null
        var spotCount: Int? = null
        var spotPrice: Int? = null
        var repeatRules: RepeatRulesRequest? = null
        var tickets: List<CreateSlotTicketRequest>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, so these branch numbers must follow
            // that list's order. A repeated name overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, whereas an absent name is caught only
                // after the loop.
                0 -> calendarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "calendarId", "calendarId", reader)
                1 -> serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "serviceId", "serviceId", reader)
                2 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startDate", "startDate", reader)
                // An absent name and a JSON null both leave null, so the two cases look the same
                // afterwards.
                3 -> duration = nullableIntAdapter.fromJson(reader)
                4 -> spotCount = nullableIntAdapter.fromJson(reader)
                5 -> spotPrice = nullableIntAdapter.fromJson(reader)
                6 -> repeatRules = nullableRepeatRulesRequestAdapter.fromJson(reader)
                7 -> tickets = nullableListOfCreateSlotTicketRequestAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is consumed, nested objects included, so the loop can go on
                    // to the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"calendarId":"a","serviceId":"b"} the loop ends without startDate, so this throws
        // instead of building a request.
        return CreateSlotRequest(
            calendarId = calendarId ?: throw Util.missingProperty("calendarId", "calendarId", reader),
            serviceId = serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader),
            startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            duration = duration,
            spotCount = spotCount,
            spotPrice = spotPrice,
            repeatRules = repeatRules,
            tickets = tickets
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CreateSlotRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("calendarId")
        stringAdapter.toJson(writer, value_.calendarId)
        writer.name("serviceId")
        stringAdapter.toJson(writer, value_.serviceId)
        writer.name("startDate")
        stringAdapter.toJson(writer, value_.startDate)
        // Null optional values are written as JSON null; whether their names appear depends on the
        // writer's serializeNulls setting.
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("spotCount")
        nullableIntAdapter.toJson(writer, value_.spotCount)
        writer.name("spotPrice")
        nullableIntAdapter.toJson(writer, value_.spotPrice)
        writer.name("repeatRules")
        nullableRepeatRulesRequestAdapter.toJson(writer, value_.repeatRules)
        writer.name("tickets")
        nullableListOfCreateSlotTicketRequestAdapter.toJson(writer, value_.tickets)
        writer.endObject()
    }

    /**
     * 39 is the exact length: 21 prefix characters, 17 for the type name and one closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CreateSlotRequest").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("calendarId", "serviceId",
        "startDate", "duration", "spotCount", "spotPrice", "repeatRules", "tickets")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "calendarId")

    /**
     * The boxed Int type is requested so that this delegate can carry null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "duration")

    private val nullableRepeatRulesRequestAdapter: JsonAdapter<RepeatRulesRequest?> =
        moshi.adapter<RepeatRulesRequest?>(RepeatRulesRequest::class.java, emptySet(),
        "repeatRules")

    /**
     * The list type is built from List and the element class, so each ticket goes through whatever
     * adapter the Moshi instance provides for CreateSlotTicketRequest.
     */
    private val nullableListOfCreateSlotTicketRequestAdapter:
            JsonAdapter<List<CreateSlotTicketRequest>?> =
        moshi.adapter<List<CreateSlotTicketRequest>?>(Types.newParameterizedType(List::class.java,
        CreateSlotTicketRequest::class.java), emptySet(), "tickets")
}

/*
 * Converts CalendarTimeslotResponse to and from JSON with Moshi, using delegate adapters that are
 * built once per instance. fromJson matches each key against a fixed options table and reads its
 * value with the delegate for its type. A bit mask records whether tickets appeared. With tickets
 * present, fromJson calls the constructor directly. Without it, fromJson calls a cached reflective
 * synthetic constructor that applies the declared default. toJson writes every property back under
 * the same names, in declaration order.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalendarTimeslotResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalendarTimeslotResponse>() {
    /**
     * The key order fixes the indices that selectName returns: 0 is startTime and 10 is tickets.
     * The when branches in fromJson depend on this numbering, so any reordering here must be
     * matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "endTime",
        "timeZone", "duration", "price", "originalPrice", "currency", "slotId", "spotsTaken",
        "spotsTotal", "tickets")

    /**
     * This one delegate reads all three required strings; the null checks for them are done in
     * fromJson, not by the delegate.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "startTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "duration")

    /**
     * Serves price, originalPrice, spotsTaken and spotsTotal, all of which accept JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "price")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "currency")

    /**
     * Built from a parameterized List<SlotTicketResponse> type, so Moshi supplies an element
     * adapter for the tickets array.
     */
    private val nullableListOfSlotTicketResponseAdapter:
            JsonAdapter<List<SlotTicketResponse>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        SlotTicketResponse::class.java), emptySet(), "tickets")

    @Volatile
    private var constructorRef: Constructor<CalendarTimeslotResponse>? = null

    override fun toString(): String {
        // Capacity 46 is the exact length of the result: 21 for GeneratedJsonAdapter(, 24 for the
        // class name and 1 for the closing parenthesis.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("CalendarTimeslotResponse").append(')')
        }
    }

    /**
     * A required field that is still null after the loop means its key was missing, and that
     * raises missingProperty. An explicit JSON null for a required field raises unexpectedNull at
     * once.
     */
    override fun fromJson(reader: JsonReader): CalendarTimeslotResponse {
        var startTime: String? = null
        var endTime: String? = null
        var timeZone: String? = null
        var `duration`: Int? = null
        var price: Int? = null
        var originalPrice: Int? = null
        var currency: String? = null
        var slotId: String? = null
        var spotsTaken: Int? = null
        var spotsTotal: Int? = null
        var tickets: List<SlotTicketResponse>? = null
        // Starts with every bit set. Bit 10 matches the position of the tickets parameter and is
        // cleared only when that key is read, so a bit still set asks the synthetic constructor
        // for the tickets default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are dropped, both name and value, so extra fields in the input
                    // do not make decoding fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    startTime = this.stringAdapter.fromJson(reader)
                    if (startTime == null) {
                        throw Util.unexpectedNull("startTime", "startTime", reader)
                    }
                }
                1 -> {
                    endTime = this.stringAdapter.fromJson(reader)
                    if (endTime == null) {
                        throw Util.unexpectedNull("endTime", "endTime", reader)
                    }
                }
                2 -> {
                    timeZone = this.stringAdapter.fromJson(reader)
                    if (timeZone == null) {
                        throw Util.unexpectedNull("timeZone", "timeZone", reader)
                    }
                }
                3 -> {
                    `duration` = this.intAdapter.fromJson(reader)
                    if (`duration` == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                }
                4 -> {
                    // A missing key and a JSON null both leave these nullable fields null. They
                    // touch no mask bit, so they never fall back to a default.
                    price = this.nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    originalPrice = this.nullableIntAdapter.fromJson(reader)
                }
                6 -> {
                    currency = this.nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    slotId = this.nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    spotsTaken = this.nullableIntAdapter.fromJson(reader)
                }
                9 -> {
                    spotsTotal = this.nullableIntAdapter.fromJson(reader)
                }
                10 -> {
                    tickets = this.nullableListOfSlotTicketResponseAdapter.fromJson(reader)
                    // Cleared even when tickets is JSON null, so an explicit null reaches the
                    // constructor instead of the default.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with a tickets key, mask0 is 0xfffffbff and the direct call runs. Without it,
        // mask0 stays -1 and the reflective branch runs.
        if (mask0 == 0xfffffbff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CalendarTimeslotResponse(
                startTime = startTime ?: throw Util.missingProperty("startTime", "startTime",
                    reader),
                endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                timeZone = timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader),
                duration = `duration` ?: throw Util.missingProperty("duration", "duration",
                    reader),
                price = price,
                originalPrice = originalPrice,
                currency = currency,
                slotId = slotId,
                spotsTaken = spotsTaken,
                spotsTotal = spotsTotal,
                tickets = tickets
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor to avoid repeating the
            // default values
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CalendarTimeslotResponse> =
                this.constructorRef ?: CalendarTimeslotResponse::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java,
                        Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // Arguments follow the parameter types declared above, then the mask, then null for
            // the DEFAULT_CONSTRUCTOR_MARKER slot. Required fields are still checked for absence
            // first.
            return localConstructor.newInstance(
                startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader),
                `duration` ?: throw Util.missingProperty("duration", "duration", reader),
                price,
                originalPrice,
                currency,
                slotId,
                spotsTaken,
                spotsTotal,
                tickets,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CalendarTimeslotResponse?) {
        // Null values are rejected here; callers that need them wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable properties hand null to their delegate, and whether the name then appears in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("startTime")
        this.stringAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        this.stringAdapter.toJson(writer, value.endTime)
        writer.name("timeZone")
        this.stringAdapter.toJson(writer, value.timeZone)
        writer.name("duration")
        this.intAdapter.toJson(writer, value.duration)
        writer.name("price")
        this.nullableIntAdapter.toJson(writer, value.price)
        writer.name("originalPrice")
        this.nullableIntAdapter.toJson(writer, value.originalPrice)
        writer.name("currency")
        this.nullableStringAdapter.toJson(writer, value.currency)
        writer.name("slotId")
        this.nullableStringAdapter.toJson(writer, value.slotId)
        writer.name("spotsTaken")
        this.nullableIntAdapter.toJson(writer, value.spotsTaken)
        writer.name("spotsTotal")
        this.nullableIntAdapter.toJson(writer, value.spotsTotal)
        writer.name("tickets")
        this.nullableListOfSlotTicketResponseAdapter.toJson(writer, value.tickets)
        writer.endObject()
    }
}

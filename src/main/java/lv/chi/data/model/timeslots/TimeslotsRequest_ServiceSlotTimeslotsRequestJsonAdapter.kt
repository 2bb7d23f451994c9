/*
 * Converts a ServiceSlotTimeslotsRequest to and from a JSON object with a required serviceId
 * string, an optional calendarId and a required spots integer. fromJson collects the values in any
 * key order and rejects a missing or null required value. It picks the ordinary constructor when
 * calendarId was sent, or a cached reflective one that supplies calendarId's default when it was
 * not. toJson writes the three keys back.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class TimeslotsRequest_ServiceSlotTimeslotsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TimeslotsRequest.ServiceSlotTimeslotsRequest>() {
    /**
     * selectName maps "serviceId", "calendarId" and "spots" to 0, 1 and 2, the numbers used by the
     * when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serviceId", "calendarId",
            "spots")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "serviceId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "calendarId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "spots")

    @Volatile
    private var constructorRef:
            Constructor<TimeslotsRequest.ServiceSlotTimeslotsRequest>? = null

    override fun toString(): String {
        return StringBuilder(66).apply { append("GeneratedJsonAdapter(") }.append("TimeslotsRequest.ServiceSlotTimeslotsRequest").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): TimeslotsRequest.ServiceSlotTimeslotsRequest {
        // calendarId is the second constructor parameter, so its bit is 0x2; the bits for
        // serviceId and spots are never cleared.
        var _mask0 = -1
        reader.beginObject()
        var serviceId: String? = null
        var calendarId: String? = null
        var spots: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    serviceId = stringAdapter.fromJson(reader)
                    if (serviceId == null) {
                        throw unexpectedNull("serviceId", "serviceId", reader)
                    }
                }
                1 -> {
                    calendarId = nullableStringAdapter.fromJson(reader)
                    // Cleared for an explicit JSON null too, so that null is kept rather than
                    // replaced by the default.
                    _mask0 = _mask0 and (0x2.inv())
                }
                2 -> {
                    spots = intAdapter.fromJson(reader)
                    if (spots == null) {
                        // JSON null for spots fails here; a spots key never sent is reported after
                        // the loop by missingProperty.
                        throw unexpectedNull("spots", "spots", reader)
                    }
                }
            }
        }
        // Example: {"serviceId":"s","spots":2} never clears 0x2, so the mask stays -1 rather than
        // 0xFFFFFFFD, and the reflective branch supplies calendarId's default.
        reader.endObject()
        // Every property with a default was present, so the primary constructor can be used directly
        if (_mask0 == 0xFFFFFFFD.toInt()) {
            return TimeslotsRequest.ServiceSlotTimeslotsRequest(
                    serviceId = serviceId ?: throw missingProperty("serviceId", "serviceId", reader),
                    calendarId = calendarId,
                    spots = spots ?: throw missingProperty("spots", "spots", reader)
                    )
        } else {
            val localConstructorRef = constructorRef
            val tmp_constructorRef: Constructor<TimeslotsRequest.ServiceSlotTimeslotsRequest>
            if (localConstructorRef == null) {
                // The argument types are the three property types, then the Int mask and the
                // marker, the shape of Kotlin's extra constructor for default arguments. A
                // property change must be repeated here or the lookup fails.
                tmp_constructorRef = TimeslotsRequest.ServiceSlotTimeslotsRequest::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            } else {
                tmp_constructorRef = localConstructorRef
            }
            return tmp_constructorRef.newInstance(
                    serviceId ?: throw missingProperty("serviceId", "serviceId", reader),
                    calendarId,
                    spots ?: throw missingProperty("spots", "spots", reader),
                    _mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TimeslotsRequest.ServiceSlotTimeslotsRequest?) {
        // Null is refused instead of written as JSON null; wrap the adapter with nullSafe() to
        // allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceId")
        stringAdapter.toJson(writer, value_.serviceId)
        writer.name("calendarId")
        nullableStringAdapter.toJson(writer, value_.calendarId)
        writer.name("spots")
        intAdapter.toJson(writer, value_.spots)
        writer.endObject()
    }
}

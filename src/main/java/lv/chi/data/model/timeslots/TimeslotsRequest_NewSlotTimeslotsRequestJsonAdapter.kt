/*
 * Converts a NewSlotTimeslotsRequest to and from a JSON object with required calendarId, serviceId
 * and duration and an optional skipId. fromJson reads keys in any order into local nullable
 * variables, then builds the object. It uses the ordinary constructor when skipId was sent, and a
 * cached reflective constructor that applies skipId's declared default when it was not. toJson
 * writes the four keys in a fixed order.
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

class TimeslotsRequest_NewSlotTimeslotsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TimeslotsRequest.NewSlotTimeslotsRequest>() {
    /**
     * Each name's position is the value selectName returns, so reordering this list requires
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("calendarId", "serviceId",
            "duration", "skipId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "calendarId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "duration")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "skipId")

    @Volatile
    private var constructorRef:
            Constructor<TimeslotsRequest.NewSlotTimeslotsRequest>? = null

    override fun toString(): String {
        return StringBuilder(62).apply { append("GeneratedJsonAdapter(") }.append("TimeslotsRequest.NewSlotTimeslotsRequest").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): TimeslotsRequest.NewSlotTimeslotsRequest {
        // Only skipId, the fourth constructor parameter, has a mask bit here (0x8); every other
        // bit stays set.
        var _mask0 = -1
        reader.beginObject()
        var calendarId: String? = null
        var serviceId: String? = null
        var duration: Int? = null
        var skipId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    calendarId = stringAdapter.fromJson(reader)
                    if (calendarId == null) {
                        throw unexpectedNull("calendarId", "calendarId", reader)
                    }
                }
                1 -> {
                    serviceId = stringAdapter.fromJson(reader)
                    if (serviceId == null) {
                        throw unexpectedNull("serviceId", "serviceId", reader)
                    }
                }
                2 -> {
                    duration = intAdapter.fromJson(reader)
                    if (duration == null) {
                        // JSON null for a required key fails at once, while an absent key fails
                        // later through missingProperty. A repeated key simply overwrites the
                        // earlier value.
                        throw unexpectedNull("duration", "duration", reader)
                    }
                }
                3 -> {
                    skipId = nullableStringAdapter.fromJson(reader)
                    // Cleared even when skipId is JSON null, so an explicit null is kept instead
                    // of being replaced by the default.
                    _mask0 = _mask0 and (0x8.inv())
                }
            }
        }
        // Example: a body without skipId leaves the mask at -1, which differs from 0xFFFFFFF7 (-1
        // with 0x8 cleared), so the reflective branch runs and skipId gets its default.
        reader.endObject()
        // Every property with a default was present, so the primary constructor can be used directly
        if (_mask0 == 0xFFFFFFF7.toInt()) {
            return TimeslotsRequest.NewSlotTimeslotsRequest(
                    calendarId = calendarId ?: throw missingProperty("calendarId", "calendarId", reader),
                    serviceId = serviceId ?: throw missingProperty("serviceId", "serviceId", reader),
                    duration = duration ?: throw missingProperty("duration", "duration", reader),
                    skipId = skipId
                    )
        } else {
            val localConstructorRef = constructorRef
            val tmp_constructorRef: Constructor<TimeslotsRequest.NewSlotTimeslotsRequest>
            if (localConstructorRef == null) {
                // The argument types are the four properties in order, then the Int mask and the
                // marker, the shape of the constructor Kotlin adds for default arguments. They
                // must track any change to the properties.
                tmp_constructorRef = TimeslotsRequest.NewSlotTimeslotsRequest::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            } else {
                tmp_constructorRef = localConstructorRef
            }
            // The trailing null fills the marker parameter.
            return tmp_constructorRef.newInstance(
                    calendarId ?: throw missingProperty("calendarId", "calendarId", reader),
                    serviceId ?: throw missingProperty("serviceId", "serviceId", reader),
                    duration ?: throw missingProperty("duration", "duration", reader),
                    skipId, _mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TimeslotsRequest.NewSlotTimeslotsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four names are written even when skipId is null; whether a null value reaches the
        // output is up to the writer.
        writer.beginObject()
        writer.name("calendarId")
        stringAdapter.toJson(writer, value_.calendarId)
        writer.name("serviceId")
        stringAdapter.toJson(writer, value_.serviceId)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("skipId")
        nullableStringAdapter.toJson(writer, value_.skipId)
        writer.endObject()
    }
}

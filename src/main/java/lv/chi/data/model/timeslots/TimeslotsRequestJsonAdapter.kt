/*
 * Converts a TimeslotsRequest to and from a JSON object with two required strings, date and
 * companyId, and four optional nested parameter objects. Adapters for each property type come from
 * the Moshi instance once, at construction, and fromJson hands each recognised value to the
 * matching one. A bit mask records which optional keys appeared. With all four present the
 * ordinary constructor is called; otherwise a cached reflective constructor lets absent keys take
 * the class's declared defaults. toJson writes all six keys back in a fixed order.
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

class TimeslotsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TimeslotsRequest>() {
    /**
     * selectName returns each name's index in this list, 0 for "date" through 5 for
     * "newSlotParams", so the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "companyId",
            "serviceParams", "timeReservationsParams", "slotParams", "newSlotParams")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "date")

    private val nullableServiceTimeslotRequestAdapter:
            JsonAdapter<TimeslotsRequest.ServiceTimeslotRequest?> =
            moshi.adapter(TimeslotsRequest.ServiceTimeslotRequest::class.java, emptySet(),
            "serviceParams")

    private val nullableTimeReservationTimeslotsRequestAdapter:
            JsonAdapter<TimeslotsRequest.TimeReservationTimeslotsRequest?> =
            moshi.adapter(TimeslotsRequest.TimeReservationTimeslotsRequest::class.java, emptySet(),
            "timeReservationsParams")

    private val nullableServiceSlotTimeslotsRequestAdapter:
            JsonAdapter<TimeslotsRequest.ServiceSlotTimeslotsRequest?> =
            moshi.adapter(TimeslotsRequest.ServiceSlotTimeslotsRequest::class.java, emptySet(),
            "slotParams")

    private val nullableNewSlotTimeslotsRequestAdapter:
            JsonAdapter<TimeslotsRequest.NewSlotTimeslotsRequest?> =
            moshi.adapter(
            TimeslotsRequest.NewSlotTimeslotsRequest::class.java, emptySet(), "newSlotParams")

    @Volatile
    private var constructorRef: Constructor<TimeslotsRequest>? = null

    override fun toString(): String {
        return StringBuilder(38).apply { append("GeneratedJsonAdapter(") }.append("TimeslotsRequest").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): TimeslotsRequest {
        // All bits start set. Reading an optional key clears its bit, and a bit still set tells
        // the defaults constructor to use that parameter's default. Bits 0x4 to 0x20 line up with
        // parameter positions 2 to 5.
        var _mask0 = -1
        reader.beginObject()
        var date: String? = null
        var companyId: String? = null
        var serviceParams: TimeslotsRequest.ServiceTimeslotRequest? = null
        var timeReservationsParams: TimeslotsRequest.TimeReservationTimeslotsRequest? = null
        var slotParams: TimeslotsRequest.ServiceSlotTimeslotsRequest? = null
        var newSlotParams: TimeslotsRequest.NewSlotTimeslotsRequest? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    date = stringAdapter.fromJson(reader)
                    if (date == null) {
                        // This catches a key sent as JSON null. A key never sent is caught after
                        // the loop by missingProperty.
                        throw unexpectedNull("date", "date", reader)
                    }
                }
                1 -> {
                    companyId = stringAdapter.fromJson(reader)
                    if (companyId == null) {
                        throw unexpectedNull("companyId", "companyId", reader)
                    }
                }
                2 -> {
                    serviceParams = nullableServiceTimeslotRequestAdapter.fromJson(reader)
                    // The bit is cleared even for JSON null, so an explicit null overrides the
                    // default instead of falling back to it.
                    _mask0 = _mask0 and (0x4.inv())
                }
                3 -> {
                    timeReservationsParams = nullableTimeReservationTimeslotsRequestAdapter.fromJson(reader)
                    _mask0 = _mask0 and (0x8.inv())
                }
                4 -> {
                    slotParams = nullableServiceSlotTimeslotsRequestAdapter.fromJson(reader)
                    _mask0 = _mask0 and (0x10.inv())
                }
                5 -> {
                    newSlotParams = nullableNewSlotTimeslotsRequestAdapter.fromJson(reader)
                    _mask0 = _mask0 and (0x20.inv())
                }
            }
        }
        // Example: with only serviceParams and slotParams sent, 0x4 and 0x10 are cleared from -1,
        // giving 0xFFFFFFEB. That is not 0xFFFFFFC3, where all of 0x4, 0x8, 0x10 and 0x20 are
        // cleared, so the reflective path fills the other two with defaults.
        reader.endObject()
        // Every property with a default was present, so the primary constructor can be used directly
        if (_mask0 == 0xFFFFFFC3.toInt()) {
            return TimeslotsRequest(
                    date = date ?: throw missingProperty("date", "date", reader),
                    companyId = companyId ?: throw missingProperty("companyId", "companyId",
                            reader),
                    serviceParams = serviceParams,
                    timeReservationsParams = timeReservationsParams,
                    slotParams = slotParams,
                    newSlotParams = newSlotParams
                    )
        } else {
            val localConstructorRef = constructorRef
            val tmp_constructorRef: Constructor<TimeslotsRequest>
            if (localConstructorRef == null) {
                // The argument types are the six property types in declaration order, then the Int
                // mask and the marker, matching the extra constructor Kotlin adds for default
                // arguments. Any change to the properties must be mirrored here, or the lookup
                // throws NoSuchMethodException.
                tmp_constructorRef = TimeslotsRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        TimeslotsRequest.ServiceTimeslotRequest::class.java, TimeslotsRequest.TimeReservationTimeslotsRequest::class.java,
                        TimeslotsRequest.ServiceSlotTimeslotsRequest::class.java, TimeslotsRequest.NewSlotTimeslotsRequest::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            } else {
                tmp_constructorRef = localConstructorRef
            }
            // The trailing null fills the marker slot. date and companyId are checked again
            // because their mask bits stay set and say nothing about presence.
            return tmp_constructorRef.newInstance(
                    date ?: throw missingProperty("date", "date", reader),
                    companyId ?: throw missingProperty("companyId", "companyId", reader),
                    serviceParams, timeReservationsParams, slotParams, newSlotParams, _mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TimeslotsRequest?) {
        if (value_ == null) {
            // A null top-level value is refused rather than written as JSON null; wrap the adapter
            // with nullSafe() to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("companyId")
        stringAdapter.toJson(writer, value_.companyId)
        writer.name("serviceParams")
        nullableServiceTimeslotRequestAdapter.toJson(writer, value_.serviceParams)
        writer.name("timeReservationsParams")
        nullableTimeReservationTimeslotsRequestAdapter.toJson(writer, value_.timeReservationsParams)
        writer.name("slotParams")
        nullableServiceSlotTimeslotsRequestAdapter.toJson(writer, value_.slotParams)
        writer.name("newSlotParams")
        nullableNewSlotTimeslotsRequestAdapter.toJson(writer, value_.newSlotParams)
        writer.endObject()
    }
}

/*
 * Converts ServiceTimeslotRequest to and from JSON objects with Moshi. fromJson matches each name
 * against the options table and hands the value to a String, Int or nullable String adapter. It
 * also records in mask0 which optional fields appeared. That mask decides whether the plain
 * constructor is enough or whether a defaults constructor, found once by reflection and cached in
 * constructorRef, must fill in the missing fields. toJson writes all four fields in a fixed order.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class TimeslotsRequest_ServiceTimeslotRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimeslotsRequest.ServiceTimeslotRequest>() {
  /**
   * The index order here matches the when branches in fromJson: 0 serviceId, 1 duration, 2
   * calendarId, 3 skipId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("serviceId", "duration",
      "calendarId", "skipId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serviceId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "duration")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "calendarId")

  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("TimeslotsRequest.ServiceTimeslotRequest").append(')') }

  public override fun fromJson(reader: JsonReader): TimeslotsRequest.ServiceTimeslotRequest {
    var serviceId: String? = null
    // Starts at 0 rather than null; when duration is absent its mask bit stays set, so the
    // defaults constructor ignores this placeholder.
    var duration: Int? = 0
    var calendarId: String? = null
    var skipId: String? = null
    // All bits set means every parameter still wants its default; bit n is cleared when the field
    // at parameter position n is read, and bit 0 for serviceId is never cleared because that field
    // is required.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {

        // An explicit JSON null fails here with unexpectedNull, whereas an absent name fails after
        // the loop with missingProperty.
        0 -> serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId",
            "serviceId", reader)

        1 -> {
          duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          // An explicit null is accepted and still clears bit 2, so it replaces whatever default
          // calendarId has.
          calendarId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          skipId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared, meaning duration, calendarId and skipId were
    // all present, so the ordinary constructor needs no defaults.
    if (mask0 == 0xfffffff1.toInt()) {
      if (serviceId == null) throw Util.missingProperty("serviceId", "serviceId", reader)
      return TimeslotsRequest.ServiceTimeslotRequest(serviceId, duration!!, calendarId, skipId)
    }
    // Reached when some field is missing: JSON with only serviceId and duration leaves mask0 at
    // 0xfffffffd, and its set bits 2 and 3 make the defaults constructor supply calendarId and
    // skipId.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<TimeslotsRequest.ServiceTimeslotRequest> =
        this.constructorRef ?: TimeslotsRequest.ServiceTimeslotRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader), duration, calendarId,
        skipId, mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TimeslotsRequest.ServiceTimeslotRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serviceId")
    stringAdapter.toJson(writer, value_.serviceId)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("calendarId")
    nullableStringAdapter.toJson(writer, value_.calendarId)
    writer.name("skipId")
    nullableStringAdapter.toJson(writer, value_.skipId)
    writer.endObject()
  }

  /**
   * Filled on the first fromJson call that needs defaults; volatile so other threads see the
   * cached lookup.
   */
  @Volatile
  private var constructorRef:
      Constructor<TimeslotsRequest.ServiceTimeslotRequest>? = null
}

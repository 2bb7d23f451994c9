/*
 * Converts MoveReservationRequest to and from JSON objects with keys slotId, calendarId and
 * startDate, all nullable strings read through one shared adapter. fromJson clears bit 1, 2 or 4
 * of mask0 whenever the matching key appears, even when its value is a JSON null. With all three
 * present, it calls the plain constructor. Otherwise it uses the cached defaults constructor so
 * each absent property takes its Kotlin default. No input here raises a missing-property or
 * unexpected-null error.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class MoveReservationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<MoveReservationRequest>() {

  private val options: JsonReader.Options = JsonReader.Options.of("slotId", "calendarId",
      "startDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "slotId")

  @Volatile
  private var constructorRef: Constructor<MoveReservationRequest>? = null

  override fun fromJson(reader: JsonReader): MoveReservationRequest {
    var slotId: String? = null
    var calendarId: String? = null
    var startDate: String? = null
    // For example, if only slotId is present, -1 and 1.inv() gives 0xfffffffe, so bits 2 and 4
    // stay set and the other two properties are defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          slotId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          calendarId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A cleared bit means the defaulted property was present; if all are present use the plain constructor
    return if (mask0 == 0xfffffff8.toInt()) {
      MoveReservationRequest(
          slotId = slotId,
          calendarId = calendarId,
          startDate = startDate
      )
    } else {
      // Looked up once and kept in constructorRef; the parameters are the three strings, the mask,
      // and a marker passed as null.
      val localConstructor: Constructor<MoveReservationRequest> = this.constructorRef ?:
          MoveReservationRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          slotId,
          calendarId,
          startDate,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: MoveReservationRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slotId")
    nullableStringAdapter.toJson(writer, value.slotId)
    writer.name("calendarId")
    nullableStringAdapter.toJson(writer, value.calendarId)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value.startDate)
    writer.endObject()
  }

  /**
   * The capacity of 44 is 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("MoveReservationRequest").append(')')
  }
}

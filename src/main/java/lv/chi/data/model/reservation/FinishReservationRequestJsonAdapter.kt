/*
 * Converts FinishReservationRequest to and from JSON objects with keys comment, noShow and
 * discount. fromJson matches each key through options to a per-type delegate adapter, skips
 * unknown keys, and records in mask0 whether the one defaulted property, noShow, appeared. If
 * noShow was read, it calls the ordinary constructor. Otherwise it builds the object through the
 * defaults constructor, looked up once and cached in constructorRef, so Kotlin supplies noShow's
 * default. toJson always writes the three keys in the same fixed order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class FinishReservationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<FinishReservationRequest>() {

  /**
   * The order of names here fixes the selectName results 0, 1 and 2 that fromJson switches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("comment", "noShow", "discount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "noShow")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "discount")

  /**
   * Volatile so that a constructor stored by one thread is visible to others, though two
   * concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<FinishReservationRequest>? = null

  override fun fromJson(reader: JsonReader): FinishReservationRequest {
    var comment: String? = null
    var noShow = false
    var discount: Int? = null
    // All bits start set, and reading noShow clears the bit of value 2: -1 and 2.inv() gives
    // 0xfffffffd, the value tested after the loop.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> comment = nullableStringAdapter.fromJson(reader)
        1 -> {
          noShow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noShow", "noShow", reader)
          mask0 = mask0 and 2.inv()
        }
        // A JSON null discount throws here, while an absent discount throws later as a missing
        // property in either branch.
        2 -> discount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount", "discount",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A cleared bit means the defaulted property was present; if all are present use the plain constructor
    return if (mask0 == 0xfffffffd.toInt()) {
      FinishReservationRequest(
          comment = comment,
          noShow = noShow,
          discount = discount ?: throw Util.missingProperty("discount", "discount", reader)
      )
    } else {
      // The parameters are the three properties, the defaults bit mask, and a marker that is
      // passed as null.
      val localConstructor: Constructor<FinishReservationRequest> = this.constructorRef ?:
          FinishReservationRequest::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          comment,
          noShow,
          discount ?: throw Util.missingProperty("discount", "discount", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: FinishReservationRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value.comment)
    writer.name("noShow")
    booleanAdapter.toJson(writer, value.noShow)
    writer.name("discount")
    intAdapter.toJson(writer, value.discount)
    writer.endObject()
  }

  /**
   * The capacity of 46 equals the output length of 21 + 24 + 1 characters.
   */
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("FinishReservationRequest").append(')')
  }
}

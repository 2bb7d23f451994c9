/*
 * Converts TmpCodeResponse to and from a JSON object with an optional, nullable tmpCode string.
 * fromJson records in the mask i whether the key appeared; if it did, the plain constructor is
 * used, otherwise the default-argument constructor is found by reflection, cached in
 * constructorRef and given the mask.
 */
package lv.chi.data.model.code

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class TmpCodeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TmpCodeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tmpCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tmpCode")

  @Volatile
  private var constructorRef: Constructor<TmpCodeResponse>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TmpCodeResponse").append(')') }

  override fun fromJson(reader: JsonReader): TmpCodeResponse {
    // Bit 0 set marks tmpCode as absent; -1 starts with every bit set.
    var i = -1
    var tmpCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tmpCode = nullableStringAdapter.fromJson(reader)
          i = i and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // i is -2 only when bit 0 was cleared, meaning tmpCode was present, even as an explicit null.
    if (i == -2) {
      return TmpCodeResponse(
          tmpCode = tmpCode,
      )
    }
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      constructorRef = TmpCodeResponse::class.java.getDeclaredConstructor(java.lang.String::class.java, Int::class.javaPrimitiveType, kotlin.jvm.internal.DefaultConstructorMarker::class.java)
      this.constructorRef = constructorRef
    }
    // The mask makes the constructor apply tmpCode's default, null, so a missing key gives
    // TmpCodeResponse(null).
    return constructorRef.newInstance(tmpCode, i, null)
  }

  override fun toJson(writer: JsonWriter, value: TmpCodeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tmpCode")
    nullableStringAdapter.toJson(writer, value.tmpCode)
    writer.endObject()
  }
}

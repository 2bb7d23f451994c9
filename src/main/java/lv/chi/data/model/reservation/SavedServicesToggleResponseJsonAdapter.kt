/*
 * Converts SavedServicesToggleResponse to and from a JSON object holding a single required saved
 * flag, with the boolean adapter looked up once from Moshi at construction.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ConstPropertyName", "LocalVariableName", "NAME_SHADOWING")
class SavedServicesToggleResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SavedServicesToggleResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("saved")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "saved")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SavedServicesToggleResponse").append(')') }

  override fun fromJson(reader: JsonReader): SavedServicesToggleResponse {
    var saved: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null saved value fails immediately; any other key is skipped together with its value,
        // so extra fields in the response are ignored.
        0 -> saved = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saved", "saved",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object had no saved key the local stays null and reading fails here, after endObject
    // has consumed the closing brace.
    return SavedServicesToggleResponse(
        saved = saved ?: throw Util.missingProperty("saved", "saved", reader)
    )
  }

  /**
   * Output is always a one-key object with saved set to true or false.
   */
  override fun toJson(writer: JsonWriter, value: SavedServicesToggleResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("saved")
    booleanAdapter.toJson(writer, value.saved)
    writer.endObject()
  }
}

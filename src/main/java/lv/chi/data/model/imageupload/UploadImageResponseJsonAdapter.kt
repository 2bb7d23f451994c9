/*
 * Converts UploadImageResponse to and from a JSON object holding the string fields uploadId and
 * uploadURL. fromJson walks the object key by key, matches each name against the options table,
 * and passes each value to one shared String adapter. It builds the response only after the object
 * is closed. toJson writes both fields in a fixed order through that same adapter. A JSON null or
 * a missing key for either field throws rather than yielding a partial object.
 */
package lv.chi.data.model.imageupload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadImageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UploadImageResponse>() {
  /**
   * Position sets the index selectName returns: uploadId is 0 and uploadURL is 1, as the when
   * branches in fromJson expect.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uploadId", "uploadURL")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uploadId")

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("UploadImageResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): UploadImageResponse {
    var uploadId: String? = null
    var uploadURL: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uploadId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uploadId",
            "uploadId", reader)
        1 -> uploadURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uploadURL",
            "uploadURL", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UploadImageResponse(
        uploadId = uploadId ?: throw Util.missingProperty("uploadId", "uploadId", reader),
        uploadURL = uploadURL ?: throw Util.missingProperty("uploadURL", "uploadURL", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UploadImageResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uploadId")
    stringAdapter.toJson(writer, value.uploadId)
    writer.name("uploadURL")
    stringAdapter.toJson(writer, value.uploadURL)
    writer.endObject()
  }
}

/*
 * Converts StripeLinkResponse to and from a JSON object with a single "link" key through Moshi's
 * streaming reader and writer. The options table and the String adapter are built once per adapter
 * instance and reused on every call. fromJson matches names by index against the table, while
 * toJson writes the key by name.
 */
package lv.chi.data.model.stripe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class StripeLinkResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StripeLinkResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("link")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "link")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StripeLinkResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): StripeLinkResponse {
      var link: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // selectName gives 0 for "link" and -1 for any other name; a JSON null link throws at
          // once rather than at the end.
          when (reader.selectName(options)) {
              0 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link",
                  reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // A missing link key throws here; if the key appears twice, the last value read wins.
      return StripeLinkResponse(
          link = link ?: throw Util.missingProperty("link", "link", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value: StripeLinkResponse?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("link")
      stringAdapter.toJson(writer, value.link)
      writer.endObject()
  }
}

/*
 * Reads and writes SavedServicesResponse as a JSON object through Moshi, with one child adapter
 * per field type created when the adapter is built. fromJson gathers the three keys in any order,
 * ignores unknown ones and constructs the response after the object closes. toJson emits deepLink,
 * hasMore and services in that order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lv.chi.data.model.feed.FeedCollectionItemResponse

@Suppress("ConstPropertyName", "LocalVariableName", "NAME_SHADOWING")
class SavedServicesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SavedServicesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deepLink", "hasMore", "services")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deepLink")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasMore")

  /**
   * Types.newParameterizedType keeps the List element type, so each array entry is decoded by the
   * adapter Moshi supplies for FeedCollectionItemResponse.
   */
  private val listOfFeedCollectionItemResponseAdapter:
      JsonAdapter<List<FeedCollectionItemResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FeedCollectionItemResponse::class.java), emptySet(), "services")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SavedServicesResponse").append(')') }

  override fun fromJson(reader: JsonReader): SavedServicesResponse {
    var deepLink: String? = null
    var hasMore: Boolean? = null
    var services: List<FeedCollectionItemResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, here 0 to 2, or -1 when the key is not
      // listed.
      when (reader.selectName(options)) {
        0 -> deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink",
            "deepLink", reader)
        1 -> hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
            "hasMore", reader)
        // Every field is required: an explicit null fails here, while an empty array is accepted
        // as an empty list.
        2 -> services = listOfFeedCollectionItemResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("services", "services", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which missingProperty turns into a thrown
    // exception.
    return SavedServicesResponse(
        deepLink = deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
        hasMore = hasMore ?: throw Util.missingProperty("hasMore", "hasMore", reader),
        services = services ?: throw Util.missingProperty("services", "services", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SavedServicesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deepLink")
    stringAdapter.toJson(writer, value.deepLink)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value.hasMore)
    writer.name("services")
    listOfFeedCollectionItemResponseAdapter.toJson(writer, value.services)
    writer.endObject()
  }
}

/*
 * Converts SearchTypeResponse to and from JSON with Moshi, delegating each field to an adapter
 * obtained once in the constructor. Here items and hasMore are required: fromJson throws when
 * either is a JSON null or absent. deepLink may be missing or null. toJson writes all three keys
 * in a fixed order.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * @see SearchTypeResponse
 */
@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "RedundantExplicitType",
  "LocalVariableName",
  "RedundantVisibilityModifier"
)
public class SearchTypeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchTypeResponse>() {
  /**
   * Index order must match the when branches in fromJson: items is 0, hasMore is 1, deepLink is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "hasMore",
      "deepLink")

  private val listOfFeedCollectionItemResponseAdapter:
      JsonAdapter<List<FeedCollectionItemResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FeedCollectionItemResponse::class.java),
      emptySet(), "items")

  /**
   * Looked up as the primitive boolean type; the value it returns is still checked for null in
   * fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasMore")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "deepLink")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SearchTypeResponse").append(')') }

  public override fun fromJson(reader: JsonReader): SearchTypeResponse {
    // These locals are nullable so that, after the loop, a key that never appeared can be told
    // apart from one that did.
    var items: List<FeedCollectionItemResponse>? = null
    var hasMore: Boolean? = null
    var deepLink: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          items = this.listOfFeedCollectionItemResponseAdapter.fromJson(reader)
          // A JSON null for items fails at once through unexpectedNull with the reader's path,
          // instead of becoming an empty list.
          if (items == null) {
            throw Util.unexpectedNull("items", "items", reader)
          }
        }

        1 -> {
          hasMore = this.booleanAdapter.fromJson(reader)
          if (hasMore == null) {
            throw Util.unexpectedNull("hasMore", "hasMore", reader)
          }
        }

        // deepLink has no check, so a null value and an absent key both leave it null.
        2 -> deepLink = this.nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run after endObject, once the whole object is consumed; for example,
    // {"hasMore":true} reaches here with items null and throws missingProperty.
    if (items == null) {
      throw Util.missingProperty("items", "items", reader)
    }
    if (hasMore == null) {
      throw Util.missingProperty("hasMore", "hasMore", reader)
    }
    return SearchTypeResponse(
        items = items,
        hasMore = hasMore,
        deepLink = deepLink,
    )
  }

  /**
   * hasMore is always written as a boolean, while a null deepLink is emitted or dropped according
   * to the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: SearchTypeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    this.listOfFeedCollectionItemResponseAdapter.toJson(writer, value_.items)
    writer.name("hasMore")
    this.booleanAdapter.toJson(writer, value_.hasMore)
    writer.name("deepLink")
    this.nullableStringAdapter.toJson(writer, value_.deepLink)
    writer.endObject()
  }
}

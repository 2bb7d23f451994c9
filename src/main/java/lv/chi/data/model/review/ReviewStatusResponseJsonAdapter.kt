/*
 * Converts ReviewStatusResponse to and from a JSON object, field by field. Reading matches each
 * key against a fixed list of names, hands the value to a per-type adapter that the Moshi instance
 * supplies at construction, and holds the results in nullable locals until the object closes.
 * Required fields fail on an explicit JSON null while reading, and on absence when the object is
 * built. Unknown keys are skipped. Writing emits all seven keys in one fixed order and leaves null
 * values to the writer's own settings.
 */
package lv.chi.data.model.review

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lv.chi.data.model.feed.ImageInfoResponse

/** Автоген для [ReviewStatusResponse] */
class ReviewStatusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReviewStatusResponse>() {

  /**
   * Key order here fixes the indexes that selectName returns in fromJson, so reordering these
   * names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "text",
      "rating",
      "images",
      "status",
      "rejectionReason",
      "timestamp")

  /**
   * Shared by id, status and timestamp, although only "id" is passed as the field name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Used for both text and rejectionReason; a JSON null comes back as null and is kept.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "text")

  /**
   * fromJson treats a null result from this adapter as an error for rating.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
      emptySet(), "rating")

  /**
   * The parameterized List type lets Moshi supply a collection adapter that reads each element
   * with the ImageInfoResponse adapter.
   */
  private val nullableListOfImageInfoResponseAdapter:
      JsonAdapter<List<ImageInfoResponse>?> =
      moshi.adapter<List<ImageInfoResponse>?>(Types.newParameterizedType(List::class.java,
      ImageInfoResponse::class.java), emptySet(), "images")

  /**
   * The capacity 42 matches the output exactly: 21 characters for "GeneratedJsonAdapter(", 20 for
   * the class name and 1 for ')'.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ReviewStatusResponse").append(')') }

  /**
   * Every local starts as null, so after the loop a missing key can be told apart from a present
   * one; a repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): ReviewStatusResponse {
    var id: String? = null
    var text: String? = null
    var rating: Float? = null
    var images: List<ImageInfoResponse>? = null
    var status: String? = null
    var rejectionReason: String? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for a key that is not listed.
      when (reader.selectName(options)) {
        // A key that is present but null fails here, and the error uses the reader's current
        // position.
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        // Nullable fields accept both a JSON null and an absent key, leaving null either way.
        1 -> text = nullableStringAdapter.fromJson(reader)
        2 -> rating = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rating", "rating", reader)
        3 -> images = nullableListOfImageInfoResponseAdapter.fromJson(reader)
        4 -> status = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        5 -> rejectionReason = nullableStringAdapter.fromJson(reader)
        6 -> timestamp = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timestamp", "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole value, including nested arrays or objects, so the next hasNext
          // starts at a name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the caller's reader continues after this object.
    reader.endObject()
    // A required key that never appeared raises missingProperty; for example
    // {"id":"1","rating":4.5,"status":"x"} fails on timestamp.
    return ReviewStatusResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        text = text,
        rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
        images = images,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        rejectionReason = rejectionReason,
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    )
  }

  /**
   * value must not be null; callers that need null support wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ReviewStatusResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, whatever order the input used.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("rating")
    floatAdapter.toJson(writer, value.rating)
    writer.name("images")
    nullableListOfImageInfoResponseAdapter.toJson(writer, value.images)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("rejectionReason")
    nullableStringAdapter.toJson(writer, value.rejectionReason)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }
}

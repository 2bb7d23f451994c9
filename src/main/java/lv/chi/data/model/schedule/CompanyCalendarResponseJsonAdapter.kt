/*
 * Reads and writes CompanyCalendarResponse as a JSON object. Keys are matched by index against a
 * fixed name list. Each value goes to a type-specific adapter that Moshi resolves once, when the
 * adapter is constructed. Values are collected in nullable locals, and the result is built only
 * after the closing brace. Missing or null values for id, type and title raise errors, while the
 * other fields stay null. Output always lists the six keys in declaration order.
 */
package lv.chi.data.model.schedule

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lv.chi.data.model.feed.ImageInfoResponse
import lv.chi.data.model.feed.ServiceDetailsResponse

/** Автоген для [CompanyCalendarResponse] */
class CompanyCalendarResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompanyCalendarResponse>() {

  /**
   * Indexes 0 to 5 must stay aligned with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "type",
      "title",
      "image",
      "step",
      "services")

  /**
   * Reused for id, type and title; a null result is turned into an error by the caller.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * A JSON null for image is accepted and stored as null.
   */
  private val nullableImageInfoResponseAdapter:
      JsonAdapter<ImageInfoResponse?> =
      moshi.adapter<ImageInfoResponse?>(ImageInfoResponse::class.java, emptySet(), "image")

  /**
   * javaObjectType requests the boxed Integer adapter, so a JSON null for step yields null rather
   * than an error.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "step")

  /**
   * Builds a List<ServiceDetailsResponse> type so that Moshi returns a list adapter delegating
   * each element.
   */
  private val nullableListOfServiceDetailsResponseAdapter:
      JsonAdapter<List<ServiceDetailsResponse>?> =
      moshi.adapter<List<ServiceDetailsResponse>?>(Types.newParameterizedType(List::class.java,
      ServiceDetailsResponse::class.java), emptySet(), "services")

  /**
   * 45 equals 21 characters for "GeneratedJsonAdapter(", 23 for "CompanyCalendarResponse" and 1
   * for ')'.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CompanyCalendarResponse").append(')') }

  /**
   * If a key appears twice, the later value wins because each branch simply reassigns its local.
   */
  override fun fromJson(reader: JsonReader): CompanyCalendarResponse {
    var id: String? = null
    var type: String? = null
    var title: String? = null
    var image: ImageInfoResponse? = null
    var step: Int? = null
    var services: List<ServiceDetailsResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An index of -1 marks a key absent from options.
      when (reader.selectName(options)) {
        // A present-but-null required string fails at once; an absent one is caught after the
        // loop.
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        2 -> title = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("title", "title", reader)
        3 -> image = nullableImageInfoResponseAdapter.fromJson(reader)
        // A missing step and a null step both leave null.
        4 -> step = nullableIntAdapter.fromJson(reader)
        5 -> services = nullableListOfServiceDetailsResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value keeps the reader positioned for the next name, even when the value
          // is nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input such as {"id":"a","type":"t"}, construction fails on title.
    return CompanyCalendarResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        image = image,
        step = step,
        services = services
    )
  }

  /**
   * Passing null throws, so nullable use requires nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: CompanyCalendarResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // image, step and services are passed through even when null, so the writer's null handling
    // decides whether they appear.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("image")
    nullableImageInfoResponseAdapter.toJson(writer, value.image)
    writer.name("step")
    nullableIntAdapter.toJson(writer, value.step)
    writer.name("services")
    nullableListOfServiceDetailsResponseAdapter.toJson(writer, value.services)
    writer.endObject()
  }
}

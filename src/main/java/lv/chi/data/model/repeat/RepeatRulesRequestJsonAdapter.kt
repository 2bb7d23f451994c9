/*
 * Converts RepeatRulesRequest to and from a JSON object through Moshi. Each field is handled by a
 * child adapter fetched once from the Moshi instance at construction. Reading collects fields into
 * local nullables and then builds the data class, rejecting a missing or null type. Writing emits
 * all four names in a fixed order.
 */
package lv.chi.data.model.repeat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RepeatRulesRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RepeatRulesRequest>() {
  /**
   * selectName returns the position of a name in this list, so the when branches in fromJson
   * depend on this order: type is 0 and weeklyPeriod is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "repeatUntil", "weeklyDays", "weeklyPeriod")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "repeatUntil")

  private val nullableListOfBooleanAdapter: JsonAdapter<List<Boolean>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Boolean::class.javaObjectType),
      emptySet(), "weeklyDays")

  /**
   * The boxed Integer type lets a JSON null read as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "weeklyPeriod")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RepeatRulesRequest").append(')') }

  override fun fromJson(reader: JsonReader): RepeatRulesRequest {
    var type: String? = null
    var repeatUntil: String? = null
    var weeklyDays: List<Boolean>? = null
    var weeklyPeriod: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> repeatUntil = nullableStringAdapter.fromJson(reader)
        2 -> weeklyDays = nullableListOfBooleanAdapter.fromJson(reader)
        3 -> weeklyPeriod = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"repeatUntil":null}, type is still null here, so missingProperty throws; the
    // other three fields may stay null.
    return RepeatRulesRequest(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        repeatUntil = repeatUntil,
        weeklyDays = weeklyDays,
        weeklyPeriod = weeklyPeriod
    )
  }

  override fun toJson(writer: JsonWriter, value_: RepeatRulesRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("repeatUntil")
    nullableStringAdapter.toJson(writer, value_.repeatUntil)
    writer.name("weeklyDays")
    nullableListOfBooleanAdapter.toJson(writer, value_.weeklyDays)
    writer.name("weeklyPeriod")
    nullableIntAdapter.toJson(writer, value_.weeklyPeriod)
    writer.endObject()
  }
}

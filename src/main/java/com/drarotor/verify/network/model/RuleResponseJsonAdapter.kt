/*
 * Converts RuleResponse to and from JSON through Moshi, passing each value to a string,
 * nullable-string or string-list adapter taken from the given Moshi. fromJson reads keys in any
 * order into locals. It throws when code, businessDescription or conditions is null or missing,
 * and records in a bit mask which of the two localized descriptions appeared. When both appear it
 * calls the constructor directly; otherwise it uses the synthetic defaults constructor, cached in
 * constructorRef.
 */
package com.drarotor.verify.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class RuleResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RuleResponse>() {
  /**
   * selectName returns the index of the matched key in this list, so this order must match the
   * when branches in fromJson; the ':en' and ':ru' keys feed businessDescriptionEn and
   * businessDescriptionRu.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "businessDescription",
      "businessDescription:en", "businessDescription:ru", "conditions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "businessDescriptionEn")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "conditions")

  /**
   * Looked up lazily on the first reflective call; concurrent first calls may each look it up, and
   * whichever write lands last is reused.
   */
  @Volatile
  private var constructorRef: Constructor<RuleResponse>? = null

  /**
   * Capacity 34 is the exact length of GeneratedJsonAdapter(RuleResponse): 21 + 12 + 1 characters.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RuleResponse").append(')') }

  public override fun fromJson(reader: JsonReader): RuleResponse {
    var code: String? = null
    var businessDescription: String? = null
    var businessDescriptionEn: String? = null
    var businessDescriptionRu: String? = null
    var conditions: List<String>? = null
    // Bit i stands for constructor parameter i and a set bit means not read; only bits 2 and 3 are
    // ever cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required field fails here, while an absent key fails after
          // the loop with missingProperty.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> {
          businessDescription = stringAdapter.fromJson(reader)
          if (businessDescription == null) {
            throw Util.unexpectedNull("businessDescription", "businessDescription", reader)
          }
        }
        2 -> {
          businessDescriptionEn = nullableStringAdapter.fromJson(reader)
          // Cleared even when the value is JSON null, so an explicit null replaces the default
          // instead of being treated as absent.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          businessDescriptionRu = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          conditions = listOfStringAdapter.fromJson(reader)
          if (conditions == null) {
            throw Util.unexpectedNull("conditions", "conditions", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 2 and 3 cleared, so both localized keys were present. Example:
    // only the English key gives 0xfffffffb, so the reflective path runs with bit 3 still set and
    // the Russian value takes its default.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RuleResponse(
          code = code ?: throw Util.missingProperty("code", "code", reader),
          businessDescription = businessDescription ?: throw
              Util.missingProperty("businessDescription", "businessDescription", reader),
          businessDescriptionEn = businessDescriptionEn,
          businessDescriptionRu = businessDescriptionRu,
          conditions = conditions ?: throw Util.missingProperty("conditions", "conditions", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RuleResponse> = this.constructorRef ?:
          RuleResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The mask tells the synthetic constructor which parameters to replace with their defaults;
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          code ?: throw Util.missingProperty("code", "code", reader),
          businessDescription ?: throw Util.missingProperty("businessDescription", "businessDescription",
              reader),
          businessDescriptionEn,
          businessDescriptionRu,
          conditions ?: throw Util.missingProperty("conditions", "conditions", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: RuleResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written every time, including the localized ones when they are null;
    // whether those nulls are emitted depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("businessDescription")
    stringAdapter.toJson(writer, value.businessDescription)
    writer.name("businessDescription:en")
    nullableStringAdapter.toJson(writer, value.businessDescriptionEn)
    writer.name("businessDescription:ru")
    nullableStringAdapter.toJson(writer, value.businessDescriptionRu)
    writer.name("conditions")
    listOfStringAdapter.toJson(writer, value.conditions)
    writer.endObject()
  }
}

/*
 * Converts RulesListResponse to and from JSON, passing the rules array to a list adapter for
 * RuleResponse. fromJson clears bit 0 of mask0 once it reads a non-null rules value. With the bit
 * cleared it uses the public constructor; otherwise it calls the cached synthetic defaults
 * constructor, so rules falls back to its empty-list default.
 */
package com.drarotor.verify.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class RulesListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RulesListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rules")

  private val listOfRuleResponseAdapter: JsonAdapter<List<RuleResponse>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, RuleResponse::class.java), emptySet(), "rules")

  @Volatile
  private var constructorRef: Constructor<RulesListResponse>? = null

  /**
   * 39 is the exact length of GeneratedJsonAdapter(RulesListResponse): 21 + 17 + 1 characters.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RulesListResponse").append(')') }

  public override fun fromJson(reader: JsonReader): RulesListResponse {
    var rules: List<RuleResponse>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rules = listOfRuleResponseAdapter.fromJson(reader)
          // An explicit null is rejected rather than replaced by the default; only a missing key
          // leaves bit 0 set.
          if (rules == null) {
            throw Util.unexpectedNull("rules", "rules", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this branch means rules was read and checked non-null, so the cast holds.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RulesListResponse(
          rules = rules as List<RuleResponse>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RulesListResponse> = this.constructorRef ?:
          RulesListResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // With no rules key, rules is null and mask0 is still -1, so bit 0 makes the constructor
      // substitute the default list.
      return localConstructor.newInstance(
          rules,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: RulesListResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rules")
    listOfRuleResponseAdapter.toJson(writer, value.rules)
    writer.endObject()
  }
}

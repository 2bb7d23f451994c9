/*
 * Converts RulesRolesResponse to and from JSON. All three properties have defaults, so bits 0, 1
 * and 2 of mask0 record whether validFrom, validTill and roles were read. When all three appear,
 * fromJson calls the public constructor; otherwise the cached synthetic defaults constructor fills
 * each missing property with its default.
 */
package com.drarotor.verify.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class RulesRolesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RulesRolesResponse>() {
  /**
   * The order must match the when branches, because selectName returns the index of the matched
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("validFrom", "validTill", "roles")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "validFrom")

  private val listOfRulesSetResponseAdapter: JsonAdapter<List<RulesSetResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RulesSetResponse::class.java),
      emptySet(), "roles")

  @Volatile
  private var constructorRef: Constructor<RulesRolesResponse>? = null

  /**
   * 40 is the exact length of GeneratedJsonAdapter(RulesRolesResponse): 21 + 18 + 1 characters.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RulesRolesResponse").append(')') }

  public override fun fromJson(reader: JsonReader): RulesRolesResponse {
    var validFrom: String? = null
    var validTill: String? = null
    var roles: List<RulesSetResponse>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          validFrom = nullableStringAdapter.fromJson(reader)
          // A JSON null still clears the bit, so it is passed through as a read value, which
          // matches the null default anyway.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          validTill = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          roles = listOfRulesSetResponseAdapter.fromJson(reader)
          // roles may be absent but not null: null throws, while an absent key leaves bit 2 set so
          // the empty-list default applies.
          if (roles == null) {
            throw Util.unexpectedNull("roles", "roles", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared. Example: a body with only roles gives 0xfffffffb,
    // so the reflective path runs and validFrom and validTill take their null defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RulesRolesResponse(
          validFrom = validFrom,
          validTill = validTill,
          roles = roles as List<RulesSetResponse>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RulesRolesResponse> = this.constructorRef ?:
          RulesRolesResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // roles is null here only while bit 2 is still set, and in that case the constructor
      // substitutes the default for it.
      return localConstructor.newInstance(
          validFrom,
          validTill,
          roles,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: RulesRolesResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("validFrom")
    nullableStringAdapter.toJson(writer, value.validFrom)
    writer.name("validTill")
    nullableStringAdapter.toJson(writer, value.validTill)
    writer.name("roles")
    listOfRulesSetResponseAdapter.toJson(writer, value.roles)
    writer.endObject()
  }
}

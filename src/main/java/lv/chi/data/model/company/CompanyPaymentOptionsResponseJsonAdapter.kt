/*
 * Converts a two-flag payment-options JSON object to and from CompanyPaymentOptionsResponse. It
 * reads into nullable locals and constructs the response only after the object closes. Both flags
 * are required.
 */
package lv.chi.data.model.company

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CompanyPaymentOptionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompanyPaymentOptionsResponse>() {
  /**
   * Index 0 is cash and index 1 is card. These must stay in step with the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cash", "card")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "cash")

  /**
   * 51 is 21 characters of prefix, plus 29 for "CompanyPaymentOptionsResponse", plus 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CompanyPaymentOptionsResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): CompanyPaymentOptionsResponse {
      var cash: Boolean? = null
      var card: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // An explicit null throws here. For {"cash":true}, card stays null, and the constructor
          // call below throws the missing-property error for card.
          0 -> cash = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cash",
              "cash", reader)
          1 -> card = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("card",
              "card", reader)
          -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
        }
      }
      reader.endObject()
      return CompanyPaymentOptionsResponse(
          cash = cash ?: throw Util.missingProperty("cash", "cash", reader),
          card = card ?: throw Util.missingProperty("card", "card", reader)
      )
    }

  /**
   * Always writes both names, cash first and then card.
   */
  override fun toJson(writer: JsonWriter, value_: CompanyPaymentOptionsResponse?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("cash")
      booleanAdapter.toJson(writer, value_.cash)
      writer.name("card")
      booleanAdapter.toJson(writer, value_.card)
      writer.endObject()
    }
}

/*
 * Reads and writes PromoCodeResponse as a JSON object of six keys, using one adapter for required
 * strings, one for the Int discount and one for the nullable currency. fromJson takes keys in any
 * order and skips unknown ones. A null or missing required key throws, while currency may be null
 * or absent. toJson writes all six keys in declaration order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PromoCodeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PromoCodeResponse>() {
  /**
   * The order here sets the when branches: id is 0 and productType is 5, and other keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "discount",
      "currency", "discountType", "productType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The Int adapter needs a whole JSON number within Int range, so a value such as 10.5 is
   * rejected.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "discount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currency")

  /**
   * 39 is the exact length: 21 for the prefix, 17 for the name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PromoCodeResponse").append(')') }

  public override fun fromJson(reader: JsonReader): PromoCodeResponse {
    var id: String? = null
    var code: String? = null
    // Boxed Int so that null can mean the key never appeared.
    var discount: Int? = null
    var currency: String? = null
    var discountType: String? = null
    var productType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
        }
        2 -> {
          discount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount",
              "discount", reader)
        }
        3 -> {
          // No null check here: a JSON null and an absent key both leave currency null, and the
          // constructor takes it as is.
          currency = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          discountType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "discountType", "discountType", reader)
        }
        5 -> {
          productType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "productType", "productType", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PromoCodeResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        discount = discount ?: throw Util.missingProperty("discount", "discount", reader),
        currency = currency,
        discountType = discountType ?: throw Util.missingProperty("discountType",
            "discountType", reader),
        productType = productType ?: throw Util.missingProperty("productType",
            "productType", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PromoCodeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("discount")
    intAdapter.toJson(writer, value_.discount)
    // A null currency is passed to the writer, which emits it or drops the pair according to its
    // serializeNulls setting.
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("discountType")
    stringAdapter.toJson(writer, value_.discountType)
    writer.name("productType")
    stringAdapter.toJson(writer, value_.productType)
    writer.endObject()
  }
}

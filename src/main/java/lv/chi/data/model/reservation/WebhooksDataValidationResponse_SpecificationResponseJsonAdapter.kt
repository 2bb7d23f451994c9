/*
 * Reads and writes SpecificationResponse as a JSON object whose only known key is fields, a list
 * of FieldResponse handled by a list adapter from Moshi. fromJson records in a bit mask whether
 * fields was seen. If it was, the constructor is called directly. Otherwise a default-aware
 * constructor is found by reflection, cached in constructorRef, and told through the mask to use
 * the declared default.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lv.chi.data.model.reservation.WebhooksDataValidationResponse.SpecificationResponse
import lv.chi.data.model.reservation.WebhooksDataValidationResponse.SpecificationResponse.FieldResponse
import java.lang.reflect.Constructor

class WebhooksDataValidationResponse_SpecificationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SpecificationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fields")

  private val listOfFieldResponseAdapter: JsonAdapter<List<FieldResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FieldResponse::class.java), emptySet(),
      "fields")

  /**
   * Volatile makes a constructor found on one thread visible to the others; a race between threads
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SpecificationResponse>? = null

  override fun toString(): String = buildString(74) {
      append("GeneratedJsonAdapter(").append("WebhooksDataValidationResponse.SpecificationResponse").append(')') }

  override fun fromJson(reader: JsonReader): SpecificationResponse {
    // Bit 0 stands for the fields parameter, and all ones means every defaulted parameter is still
    // missing. Clearing bit 0 marks fields as read, which leaves 0xfffffffe.
    var mask0 = -1
    var fields: List<FieldResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            fields = listOfFieldResponseAdapter.fromJson(reader) ?: throw unexpectedNull("fields",
                "fields", reader)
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
    // For example, input {} leaves mask0 at -1, so the else branch runs and the set bit makes the
    // constructor substitute emptyList() for the null fields.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SpecificationResponse(
          fields = fields as List<FieldResponse>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (unless cached)
      val localConstructor = this.constructorRef ?: SpecificationResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          fields,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, response: SpecificationResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fields")
    listOfFieldResponseAdapter.toJson(writer, response.fields)
    writer.endObject()
  }
}

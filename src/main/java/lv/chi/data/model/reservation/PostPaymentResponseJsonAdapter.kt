/*
 * Reads and writes PostPaymentResponse as a JSON object with transactionId and reservations,
 * passing each value to an adapter obtained from the Moshi instance. fromJson accepts keys in any
 * order, skips unknown ones and records in mask0 whether reservations arrived, then picks either
 * the direct constructor or a cached reflective one that applies the class default. toJson writes
 * both keys in a fixed order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

public class PostPaymentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostPaymentResponse>() {
  /**
   * selectName maps transactionId to 0, reservations to 1 and any other key to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("transactionId", "reservations")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "transactionId")

  private val listOfPostPaymentReservationResponseAdapter:
      JsonAdapter<List<PostPaymentReservationResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PostPaymentReservationResponse::class.java), emptySet(), "reservations")

  /**
   * Looked up on the first object that lacks reservations and reused after that; volatile makes
   * the stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<PostPaymentResponse>? = null

  /**
   * 41 is the result's exact length: 21 prefix characters, 19 for the name and 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PostPaymentResponse").append(')') }

  public override fun fromJson(reader: JsonReader): PostPaymentResponse {
    var mask0 = -1
    var transactionId: String? = null
    var reservations: List<PostPaymentReservationResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "transactionId", "transactionId", reader)
        }
        1 -> {
          reservations = listOfPostPaymentReservationResponseAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("reservations", "reservations", reader)
          // Clear the bit so the default value of "reservations" is not used.
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bit 1 of -1 gives -3, so this branch runs only when reservations held a non-null
    // value, which is why the cast below holds.
    if (mask0 == -3) {
      return PostPaymentResponse(
          transactionId = transactionId ?: throw Util.missingProperty("transactionId",
              "transactionId", reader),
          reservations = reservations as List<PostPaymentReservationResponse>
      )
    }
    // A missing "reservations" falls back to its default value via the synthetic constructor.
    val localConstructor: Constructor<PostPaymentResponse> = this.constructorRef ?:
        PostPaymentResponse::class.java.getDeclaredConstructor(String::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // For {"transactionId":"t"} mask0 stays -1, and its set bit 1 makes the constructor use the
    // default for reservations.
    return localConstructor.newInstance(
        transactionId ?: throw Util.missingProperty("transactionId", "transactionId",
            reader),
        reservations,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PostPaymentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transactionId")
    stringAdapter.toJson(writer, value_.transactionId)
    writer.name("reservations")
    listOfPostPaymentReservationResponseAdapter.toJson(writer, value_.reservations)
    writer.endObject()
  }
}

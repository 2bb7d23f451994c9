/*
 * Converts ReservationPaymentResponse to and from a JSON object with fourteen keys. fromJson reads
 * the object once, matches each key against options and parses its value with one of four delegate
 * adapters that are fetched from moshi at construction. Values wait in nullable locals until the
 * object closes, and then the constructor call checks that every required value was seen. toJson
 * writes all fourteen keys in one fixed order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ReservationPaymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReservationPaymentResponse>() {
  /**
   * The position of each name in this list is the number that fromJson's when branches on, so
   * reordering or inserting a name shifts the branches; for example, "currency" is entry 7 and is
   * handled by branch 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paymentId",
      "totalAmount", "feeAmount", "adjustedFeeAmount", "refundAmount", "remainingRefundableAmount",
      "payoutAmount", "currency", "chargedAt", "refundedAt", "payoutAt", "chargeError",
      "refundError", "transferError")

  /**
   * Shared by paymentId and currency; the empty set means no qualifier annotations, and the last
   * argument names a field for error reporting.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "paymentId")

  /**
   * Requested through javaPrimitiveType, so all six amounts use the primitive int adapter, and a
   * JSON number that does not fit an Int fails in the reader.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "totalAmount")

  /**
   * Requests the same String type as stringAdapter; the difference is in how fromJson treats the
   * result, which keeps a JSON null for the three timestamps and rejects it for paymentId and
   * currency.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "chargedAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "chargeError")

  override fun toString(): String = "GeneratedJsonAdapter(ReservationPaymentResponse)"

  override fun fromJson(reader: JsonReader): ReservationPaymentResponse {
    // Each local starts as null, so after the loop null means the key never appeared, or that it
    // appeared as null for the three nullable strings; a key that occurs twice keeps its later
    // value.
    var paymentId: String? = null
    var totalAmount: Int? = null
    var feeAmount: Int? = null
    var adjustedFeeAmount: Int? = null
    var refundAmount: Int? = null
    var remainingRefundableAmount: Int? = null
    var payoutAmount: Int? = null
    var currency: String? = null
    var chargedAt: String? = null
    var refundedAt: String? = null
    var payoutAt: String? = null
    var chargeError: Boolean? = null
    var refundError: Boolean? = null
    var transferError: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped, name first and then value, so extra fields in the input do
          // not fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required key throws at once, before the rest of the object
        // is read, even if a valid value for that key would follow later.
        0 -> paymentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentId",
            "paymentId", reader)
        1 -> totalAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalAmount",
            "totalAmount", reader)
        2 -> feeAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feeAmount",
            "feeAmount", reader)
        3 -> adjustedFeeAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "adjustedFeeAmount", "adjustedFeeAmount", reader)
        4 -> refundAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refundAmount",
            "refundAmount", reader)
        5 -> remainingRefundableAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "remainingRefundableAmount", "remainingRefundableAmount", reader)
        6 -> payoutAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payoutAmount",
            "payoutAmount", reader)
        7 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        // Has no null check, so an explicit null and an absent key both leave chargedAt null; the
        // next two branches behave the same way.
        8 -> chargedAt = nullableStringAdapter.fromJson(reader)
        9 -> refundedAt = nullableStringAdapter.fromJson(reader)
        10 -> payoutAt = nullableStringAdapter.fromJson(reader)
        11 -> chargeError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "chargeError", "chargeError", reader)
        12 -> refundError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "refundError", "refundError", reader)
        13 -> transferError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "transferError", "transferError", reader)
      }
    }
    // Absent keys are reported only after this call, so a missing required field and a required
    // field set to null raise different errors.
    reader.endObject()
    // Required locals are checked in parameter order, and the first that is still null raises
    // missingProperty; for example, an object lacking both feeAmount and currency reports
    // feeAmount.
    return ReservationPaymentResponse(
        paymentId = paymentId ?: throw Util.missingProperty("paymentId", "paymentId", reader),
        totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "totalAmount",
            reader),
        feeAmount = feeAmount ?: throw Util.missingProperty("feeAmount", "feeAmount", reader),
        adjustedFeeAmount = adjustedFeeAmount ?: throw Util.missingProperty("adjustedFeeAmount",
            "adjustedFeeAmount", reader),
        refundAmount = refundAmount ?: throw Util.missingProperty("refundAmount", "refundAmount",
            reader),
        remainingRefundableAmount = remainingRefundableAmount ?:
            throw Util.missingProperty("remainingRefundableAmount", "remainingRefundableAmount",
            reader),
        payoutAmount = payoutAmount ?: throw Util.missingProperty("payoutAmount", "payoutAmount",
            reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        chargedAt = chargedAt,
        refundedAt = refundedAt,
        payoutAt = payoutAt,
        chargeError = chargeError ?: throw Util.missingProperty("chargeError", "chargeError",
            reader),
        refundError = refundError ?: throw Util.missingProperty("refundError", "refundError",
            reader),
        transferError = transferError ?: throw Util.missingProperty("transferError",
            "transferError", reader)
    )
  }

  /**
   * Writes the names in the same order as options, null timestamps included; whether those nulls
   * appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ReservationPaymentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentId")
    stringAdapter.toJson(writer, value_.paymentId)
    writer.name("totalAmount")
    intAdapter.toJson(writer, value_.totalAmount)
    writer.name("feeAmount")
    intAdapter.toJson(writer, value_.feeAmount)
    writer.name("adjustedFeeAmount")
    intAdapter.toJson(writer, value_.adjustedFeeAmount)
    writer.name("refundAmount")
    intAdapter.toJson(writer, value_.refundAmount)
    writer.name("remainingRefundableAmount")
    intAdapter.toJson(writer, value_.remainingRefundableAmount)
    writer.name("payoutAmount")
    intAdapter.toJson(writer, value_.payoutAmount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("chargedAt")
    nullableStringAdapter.toJson(writer, value_.chargedAt)
    writer.name("refundedAt")
    nullableStringAdapter.toJson(writer, value_.refundedAt)
    writer.name("payoutAt")
    nullableStringAdapter.toJson(writer, value_.payoutAt)
    writer.name("chargeError")
    booleanAdapter.toJson(writer, value_.chargeError)
    writer.name("refundError")
    booleanAdapter.toJson(writer, value_.refundError)
    writer.name("transferError")
    booleanAdapter.toJson(writer, value_.transferError)
    writer.endObject()
  }
}

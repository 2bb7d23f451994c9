/*
 * Converts PaymentHistoryReservationItemResponse to and from a JSON object. Three delegate
 * adapters are taken once from the Moshi instance and handle the String, Int and nullable String
 * fields. The name table in options lets fromJson match keys by index. fromJson collects each
 * field into a nullable local and builds the object only after the closing brace, so keys may come
 * in any order. toJson writes all eight keys in constructor order.
 */
package lv.chi.data.model.user

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


public class PaymentHistoryReservationItemResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentHistoryReservationItemResponse>() {
    /**
     * The order of these names sets the indices matched in fromJson, where transactionId is 0 and
     * refundedAt is 7, so reordering here means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transactionId", "reservationId",
        "title", "totalAmount", "refundAmount", "currency", "paidAt", "refundedAt")

    /**
     * Shared by transactionId, reservationId, title and currency; a JSON null read through it is
     * rejected in fromJson, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "transactionId")

    /**
     * Reads both amounts; a JSON null for either becomes an unexpected-null error in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalAmount")

    /**
     * Used for paidAt and refundedAt, whose JSON null is kept as Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "paidAt")

    /**
     * The initial capacity matches the finished text: 21 characters for the prefix, 37 for the
     * class name and 1 for the parenthesis, 59 in all.
     */
    public override fun toString(): String = buildString(59) {
            append("GeneratedJsonAdapter(").append("PaymentHistoryReservationItemResponse")
            append(')')
        }

    /**
     * Locals start null so that a missing key can be detected after the loop; a key seen twice
     * keeps its last value.
     */
    public override fun fromJson(reader: JsonReader): PaymentHistoryReservationItemResponse {
        var transactionId: String? = null
        var reservationId: String? = null
        var title: String? = null
        var totalAmount: Int? = null
        var refundAmount: Int? = null
        var currency: String? = null
        var paidAt: String? = null
        var refundedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, so extra fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present key with JSON null fails here through unexpectedNull, while an absent
                // key is caught later by missingProperty.
                0 -> transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId",
                    "transactionId", reader)
                1 -> reservationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reservationId",
                    "reservationId", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                    reader)
                3 -> totalAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalAmount",
                    "totalAmount", reader)
                4 -> refundAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refundAmount",
                    "refundAmount", reader)
                5 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
                    "currency", reader)
                // There is no null check, so paidAt stays null both when the key is missing and
                // when its value is JSON null.
                6 -> paidAt = nullableStringAdapter.fromJson(reader)
                7 -> refundedAt = nullableStringAdapter.fromJson(reader)
                else -> {
                }
            }
        }
        reader.endObject()
        // A required local that is still null means its key never appeared, so missingProperty
        // throws instead of building the object; for example, {"title":"x"} fails on transactionId
        // first, because arguments are evaluated in source order.
        return PaymentHistoryReservationItemResponse(
            transactionId = transactionId ?: throw Util.missingProperty("transactionId", "transactionId",
                reader),
            reservationId = reservationId ?: throw Util.missingProperty("reservationId", "reservationId",
                reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "totalAmount",
                reader),
            refundAmount = refundAmount ?: throw Util.missingProperty("refundAmount", "refundAmount",
                reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            paidAt = paidAt,
            refundedAt = refundedAt,
        )
    }

    public override fun toJson(writer: JsonWriter, `value`: PaymentHistoryReservationItemResponse?): Unit {
        // A null root value is refused here, and the message points callers to nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("transactionId")
        stringAdapter.toJson(writer, value.transactionId)
        writer.name("reservationId")
        stringAdapter.toJson(writer, value.reservationId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("totalAmount")
        intAdapter.toJson(writer, value.totalAmount)
        writer.name("refundAmount")
        intAdapter.toJson(writer, value.refundAmount)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("paidAt")
        // Null times pass through the nullable adapter; whether the key is then written follows
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.paidAt)
        writer.name("refundedAt")
        nullableStringAdapter.toJson(writer, value.refundedAt)
        writer.endObject()
    }
}

/*
 * Converts between JSON objects and PaymentHistoryItemResponse values, reading keys in any order
 * and writing them in a fixed order. The options table maps each known key to an index, and
 * fromJson's when uses that index to pick one of the member adapters Moshi supplies at
 * construction. Values first land in nullable locals, so required fields are checked only after
 * the whole object has been read. paidAt is the only field that accepts a JSON null or a missing
 * key. toJson writes all four keys and rejects a null response.
 */
package lv.chi.data.model.user

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("ConvertArgumentToSet", "RedundantVisibilityModifier")
public class PaymentHistoryItemResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentHistoryItemResponse>() {
    /**
     * The index order here is the contract with the when branches in fromJson: 0 transactionId, 1
     * paidAt, 2 reservations, 3 products.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transactionId", "paidAt",
            "reservations", "products")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "transactionId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "paidAt")

    /**
     * The list element types are resolved through Moshi, so each reservation and product entry is
     * decoded by the adapter registered for that class.
     */
    private val listOfPaymentHistoryReservationItemResponseAdapter:
            JsonAdapter<List<PaymentHistoryReservationItemResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            PaymentHistoryReservationItemResponse::class.java), emptySet(), "reservations")

    private val listOfPaymentHistoryProductItemResponseAdapter:
            JsonAdapter<List<PaymentHistoryProductItemResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            PaymentHistoryProductItemResponse::class.java), emptySet(), "products")

    public override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("PaymentHistoryItemResponse").append(')') }

    public override fun fromJson(reader: JsonReader): PaymentHistoryItemResponse {
        var transactionId: String? = null
        var paidAt: String? = null
        var reservations: List<PaymentHistoryReservationItemResponse>? = null
        var products: List<PaymentHistoryProductItemResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails at once with unexpectedNull. A key
                // that is absent is caught only after the loop, by missingProperty. A repeated key
                // overwrites the earlier value, so the last one wins.
                0 -> transactionId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "transactionId", "transactionId", reader)
                1 -> paidAt = nullableStringAdapter.fromJson(reader)
                2 -> reservations = listOfPaymentHistoryReservationItemResponseAdapter.fromJson(
                        reader) ?: throw unexpectedNull("reservations", "reservations", reader)
                3 -> products = listOfPaymentHistoryProductItemResponseAdapter.fromJson(reader) ?:
                        throw unexpectedNull("products", "products", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested arrays and objects included, so
                    // extra keys never stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"transactionId":"t1","reservations":[]} finishes the loop without error but
        // throws missingProperty for products here. An empty list is accepted.
        return PaymentHistoryItemResponse(
            transactionId = transactionId ?: throw missingProperty("transactionId",
                    "transactionId", reader),
            paidAt = paidAt,
            reservations = reservations ?: throw missingProperty("reservations", "reservations",
                    reader),
            products = products ?: throw missingProperty("products", "products", reader)
        )
    }

    /**
     * Keys are written in declaration order. Whether a null paidAt keeps its key depends on the
     * writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, response: PaymentHistoryItemResponse?) {
        // A null top-level value is refused here. Callers that need null output must wrap the
        // adapter with nullSafe().
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transactionId")
        stringAdapter.toJson(writer, response.transactionId)
        writer.name("paidAt")
        nullableStringAdapter.toJson(writer, response.paidAt)
        writer.name("reservations")
        listOfPaymentHistoryReservationItemResponseAdapter.toJson(writer, response.reservations)
        writer.name("products")
        listOfPaymentHistoryProductItemResponseAdapter.toJson(writer, response.products)
        writer.endObject()
    }
}

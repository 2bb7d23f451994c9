/*
 * Reads and writes PaymentHistoryProductItemResponse as a JSON object with seven keys. fromJson
 * matches each key against the options table and decodes its value with the string, int or
 * nullable-string adapter obtained from Moshi at construction. It stores each result in a nullable
 * local, and after endObject it checks every required local before building the object. Only
 * paidAt may be missing or null. toJson emits all seven keys in declaration order and throws if
 * given a null response.
 */
package lv.chi.data.model.user

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ConvertArgumentToSet", "RedundantVisibilityModifier")
public class PaymentHistoryProductItemResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentHistoryProductItemResponse>() {
    /**
     * The index order is the contract with the when branches in fromJson: 0 is transactionId and
     * so on, up to 6 for paidAt.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transactionId", "productId",
            "promoCodeId", "title", "totalAmount", "currency", "paidAt")

    /**
     * One non-null String adapter is shared by all five required text fields.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "transactionId")

    /**
     * A fractional number, or one outside the Int range, makes this adapter throw instead of
     * rounding.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "totalAmount")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "paidAt")

    public override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("PaymentHistoryProductItemResponse")
            .append(')') }

    public override fun fromJson(reader: JsonReader): PaymentHistoryProductItemResponse {
        var transactionId: String? = null
        var productId: String? = null
        var promoCodeId: String? = null
        var title: String? = null
        // The boxed Int? lets null mean the key has not been seen, since any int, 0 included, is a
        // valid amount.
        var totalAmount: Int? = null
        var currency: String? = null
        var paidAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null on a required key throws unexpectedNull right away, naming the key
                // and the reader's current path.
                0 -> transactionId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "transactionId", "transactionId", reader)
                1 -> productId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("productId",
                        "productId", reader)
                2 -> promoCodeId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "promoCodeId", "promoCodeId", reader)
                3 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
                        "title", reader)
                4 -> totalAmount = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "totalAmount", "totalAmount", reader)
                5 -> currency = stringAdapter.fromJson(reader) ?: throw unexpectedNull("currency",
                        "currency", reader)
                // paidAt stays null both when the key is absent and when its value is JSON null,
                // and the two cases cannot be told apart afterwards.
                6 -> paidAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value lets unknown keys pass without failing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object that has every key except promoCodeId throws missingProperty for
        // promoCodeId. If a key appears twice, the last value read is used.
        return PaymentHistoryProductItemResponse(
            transactionId = transactionId ?: throw missingProperty("transactionId",
                    "transactionId", reader),
            productId = productId ?: throw missingProperty("productId", "productId", reader),
            promoCodeId = promoCodeId ?: throw missingProperty("promoCodeId", "promoCodeId",
                    reader),
            title = title ?: throw missingProperty("title", "title", reader),
            totalAmount = totalAmount ?: throw missingProperty("totalAmount", "totalAmount",
                    reader),
            currency = currency ?: throw missingProperty("currency", "currency", reader),
            paidAt = paidAt
        )
    }

    public override fun toJson(writer: JsonWriter, response: PaymentHistoryProductItemResponse?) {
        // A null response throws NullPointerException. Wrap the adapter with nullSafe() when null
        // must be written.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transactionId")
        stringAdapter.toJson(writer, response.transactionId)
        writer.name("productId")
        stringAdapter.toJson(writer, response.productId)
        writer.name("promoCodeId")
        stringAdapter.toJson(writer, response.promoCodeId)
        writer.name("title")
        stringAdapter.toJson(writer, response.title)
        writer.name("totalAmount")
        // totalAmount is written as a plain JSON integer, unscaled and without reference to
        // currency.
        intAdapter.toJson(writer, response.totalAmount)
        writer.name("currency")
        stringAdapter.toJson(writer, response.currency)
        writer.name("paidAt")
        // Whether a null paidAt keeps its key in the output depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, response.paidAt)
        writer.endObject()
    }
}

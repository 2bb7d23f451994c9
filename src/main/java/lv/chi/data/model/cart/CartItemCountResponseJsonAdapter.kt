/*
 * Reads and writes CartItemCountResponse JSON objects by matching the four known property names
 * and sending each value through an Int or a nullable String adapter. A bit mask records which of
 * the three defaulted String properties appeared in the input. When all three appear, the class is
 * built with its ordinary constructor. Otherwise a cached synthetic constructor receives the mask,
 * so the missing values come from the class's declared defaults.
 */
package lv.chi.data.model.cart

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class CartItemCountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CartItemCountResponse>() {
    companion object {
        /**
         * The order of these names sets the index that selectName returns: 0 is count, 1 is
         * companyId, 2 is expiresAt and 3 is confirmedAt.
         */
        private val OPTIONS: JsonReader.Options = JsonReader.Options.of("count",
            "companyId",
            "expiresAt",
            "confirmedAt")
    }

    /**
     * Uses the primitive int type, so a JSON null for count is turned into an unexpectedNull error
     * in fromJson.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    /**
     * One adapter serves all three nullable String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "companyId")

    /**
     * Starts empty and stores the reflective constructor after its first lookup, so later reads
     * reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<CartItemCountResponse>? = null

    override fun toString(): String {
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(").append("CartItemCountResponse")
            .append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): CartItemCountResponse {
        var count: Int? = null
        var companyId: String? = null
        var expiresAt: String? = null
        var confirmedAt: String? = null
        // Starts with every bit set; bits 1, 2 and 3 are cleared when companyId, expiresAt and
        // confirmedAt are read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in OPTIONS give -1, and their values are skipped.
            when (reader.selectName(OPTIONS)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null count fails at once; an absent count fails only when the
                    // object is built.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
                        reader)
                }
                1 -> {
                    companyId = nullableStringAdapter.fromJson(reader)
                    // Clearing the bit marks the property as supplied, even when its JSON value is
                    // null.
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    expiresAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    confirmedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1 to 3 cleared, so all three defaulted properties were
        // present. With only count and companyId the mask is 0xfffffffd, and the code falls
        // through to the synthetic constructor.
        if (mask == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CartItemCountResponse(
                count = count ?: throw Util.missingProperty("count", "count", reader), companyId =
                companyId, expiresAt = expiresAt, confirmedAt = confirmedAt)
        }
        // Looks up the constructor that takes the four values, the int mask and the
        // default-constructor marker.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<CartItemCountResponse> =
                this.constructorRef ?: CartItemCountResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        // Each set bit in the mask tells this constructor to use the declared default for that
        // parameter.
        val result: CartItemCountResponse = localConstructor.newInstance(
            count ?: throw Util.missingProperty("count", "count", reader),
                companyId, expiresAt, confirmedAt, mask, null)
        return result
    }

    override fun toJson(writer: JsonWriter, value_: CartItemCountResponse?) {
        if (value_ == null) {
            // Null is rejected here and must be handled by a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all four names in a fixed order, including properties whose value is null.
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("companyId")
        nullableStringAdapter.toJson(writer, value_.companyId)
        writer.name("expiresAt")
        nullableStringAdapter.toJson(writer, value_.expiresAt)
        writer.name("confirmedAt")
        nullableStringAdapter.toJson(writer, value_.confirmedAt)
        writer.endObject()
    }
}

/*
 * Converts CompanyClosedResponse to and from JSON with Moshi. fromJson reads keys by options
 * index, requires isDisabled, and records in a bit mask which of the four defaulted strings
 * appeared. When all four are present, it calls the constructor directly. Otherwise it calls the
 * cached synthetic defaults constructor, so the missing strings take their null defaults. toJson
 * writes all five properties in declaration order.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CompanyClosedResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CompanyClosedResponse>() {
    /**
     * Indices 0 to 4 match the when branches in fromJson. For indices 1 to 4, each also matches
     * the mask bit at the same parameter position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isDisabled", "timeZone", "from",
        "until", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isDisabled")

    /**
     * One nullable delegate serves timeZone, from, until and message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "timeZone")

    @Volatile
    private var constructorRef: Constructor<CompanyClosedResponse>? = null

    override fun toString(): String {
        // 43 is the exact length of the result: 21 for GeneratedJsonAdapter(, 21 for the class
        // name and 1 for the closing parenthesis.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("CompanyClosedResponse").append(')') }
    }

    override fun fromJson(reader: JsonReader): CompanyClosedResponse {
        var isDisabled: Boolean? = null
        var timeZone: String? = null
        var from: String? = null
        var until: String? = null
        var message: String? = null
        // Bits 1 to 4 stand for timeZone, from, until and message. Each is cleared when its key is
        // read, even when the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isDisabled = this.booleanAdapter.fromJson(reader)
                    // An explicit null fails here, while a missing key fails later through
                    // missingProperty.
                    if (isDisabled == null) {
                        throw Util.unexpectedNull("isDisabled", "isDisabled", reader)
                    }
                }
                1 -> {
                    timeZone = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    from = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    until = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    message = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 has exactly bits 1 to 4 cleared. Example: JSON holding only isDisabled and
        // message leaves mask0 at 0xffffffef, so the reflective path fills timeZone, from and
        // until with their defaults.
        if (mask0 == 0xffffffe1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CompanyClosedResponse(
                isDisabled = isDisabled ?: throw Util.missingProperty("isDisabled", "isDisabled",
                    reader),
                timeZone = timeZone,
                from = from,
                until = until,
                message = message
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor to avoid repeating the
            // default values
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CompanyClosedResponse> =
                this.constructorRef ?: CompanyClosedResponse::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments match the getDeclaredConstructor order: the five properties, then the
            // mask, then null for the marker.
            return localConstructor.newInstance(
                isDisabled ?: throw Util.missingProperty("isDisabled", "isDisabled", reader),
                timeZone,
                from,
                until,
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CompanyClosedResponse?) {
        // Null is refused here; nullable values need this adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isDisabled")
        this.booleanAdapter.toJson(writer, value.isDisabled)
        writer.name("timeZone")
        this.nullableStringAdapter.toJson(writer, value.timeZone)
        writer.name("from")
        this.nullableStringAdapter.toJson(writer, value.from)
        writer.name("until")
        this.nullableStringAdapter.toJson(writer, value.until)
        writer.name("message")
        this.nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}

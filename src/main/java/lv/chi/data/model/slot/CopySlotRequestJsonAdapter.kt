/*
 * Converts CopySlotRequest to and from JSON objects with Moshi's streaming reader and writer.
 * fromJson reads the object key by key and matches each name to its index in options. Each value
 * is decoded with one of two shared string adapters, and mask records whether calendarId appeared.
 * If calendarId appeared, the primary constructor is called directly. If it did not, the synthetic
 * default-argument constructor is looked up once, cached in constructorRef and invoked with the
 * mask. toJson writes the three properties in a fixed order and refuses a null value.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class CopySlotRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CopySlotRequest>() {

    /**
     * Holds the reflective handle to the default-argument constructor. It is filled on the first
     * decode that omits calendarId and is volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<CopySlotRequest>? = null

    /**
     * The key order here fixes the indices that selectName returns: 0 is fromDate, 1 is toDate, 2
     * is calendarId and -1 is any other key.
     */
    private val options = JsonReader.Options.of(
        "fromDate",
        "toDate",
        "calendarId"
    )

    /**
     * Shared by fromDate and toDate. It can return null for a JSON null, which the callers turn
     * into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fromDate")

    /**
     * Used only for calendarId, so a JSON null is stored as null rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "calendarId")

    override fun fromJson(reader: JsonReader): CopySlotRequest {
        reader.beginObject()

        // Bit 2 is cleared once calendarId has been read; otherwise its default value is used
        var mask = -1
        // These locals stay null until their key is read, so a null after the loop means the key
        // never appeared.
        var fromDate: String? = null
        var toDate: String? = null
        var calendarId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails at once with
                    // unexpectedNull, which differs from the missingProperty error for an absent
                    // key. A repeated key overwrites the earlier value.
                    fromDate = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "fromDate",
                        "fromDate",
                        reader
                    )
                }

                1 -> {
                    toDate = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "toDate",
                        "toDate",
                        reader
                    )
                }

                2 -> {
                    calendarId = nullableStringAdapter.fromJson(reader)
                    // 4.inv() has every bit set except bit 2, so -1 becomes -5. The bit is cleared
                    // even when the value was null, which records that calendarId was supplied.
                    mask = mask and 4.inv()
                }

                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, so extra fields don't fail the decode.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {"fromDate":"a","toDate":"b","calendarId":null} leaves mask at -5 and builds
        // here with calendarId null. Dropping the calendarId key keeps mask at -1, so decoding
        // falls through to the reflective path.
        if (mask == -5) {
            return CopySlotRequest(
                fromDate = fromDate ?: throw com.squareup.moshi.internal.Util.missingProperty("fromDate", "fromDate", reader),
                toDate = toDate ?: throw com.squareup.moshi.internal.Util.missingProperty("toDate", "toDate", reader),
                calendarId = calendarId
            )
        }

        // Fall back to the synthetic constructor that applies default parameter values
        val localConstructor = this.constructorRef
            ?: CopySlotRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // The arguments follow the synthetic constructor's signature: the three properties, then
        // the mask, whose set bit 2 makes calendarId take its declared default, then null for the
        // marker parameter. Required fields are still checked before the call.
        return localConstructor.newInstance(
            fromDate ?: throw com.squareup.moshi.internal.Util.missingProperty("fromDate", "fromDate", reader),
            toDate ?: throw com.squareup.moshi.internal.Util.missingProperty("toDate", "toDate", reader),
            calendarId,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: CopySlotRequest?) {
        // A null value is refused rather than written as JSON null. Callers who want JSON null
        // must wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("fromDate")
        stringAdapter.toJson(writer, value.fromDate)

        writer.name("toDate")
        stringAdapter.toJson(writer, value.toDate)

        // calendarId is passed to the writer through the nullable adapter even when it is null.
        writer.name("calendarId")
        nullableStringAdapter.toJson(writer, value.calendarId)

        writer.endObject()
    }

    /**
     * A capacity of 37 is the exact length of the text: 21 for the prefix, 15 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("CopySlotRequest").append(')')
        }
    }
}

/*
 * Reads and writes NewsContentResponse as a JSON object and keeps the model's defaults for its six
 * optional fields. fromJson stores each value in an eight-slot array by option index and clears a
 * mask bit for each optional field it sees. If all six were seen, it calls the primary constructor
 * directly. Otherwise it calls the synthetic defaults constructor, found by reflection, and passes
 * the mask so that absent fields take their declared defaults. That constructor is cached in a
 * volatile field shared across calls, and toJson passes all eight properties in declaration order.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * JSON adapter for [NewsContentResponse].
 */
class NewsContentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsContentResponse>() {

    /**
     * This order sets both the slot in __fields and the bit in mask: subtitle is 2 and
     * contentLinkType is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "subtitle", "content", "action", "contentImageUrl", "contentLink",
        "contentLinkType"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Used for the six optional fields; unlike stringAdapter, a JSON null is stored rather than
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subtitle")

    override fun fromJson(reader: JsonReader): NewsContentResponse {
        reader.beginObject()
        // Slot i holds the value for options index i, and slots that are never seen stay null.
        val __fields = arrayOfNulls<Any>(8)
        // Each cleared bit marks an optional parameter that was present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Required fields clear no mask bit; their absence is checked only when the model
                // is built.
                0 -> __fields[0] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> __fields[1] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> {
                    __fields[2] = nullableStringAdapter.fromJson(reader)
                    // Bit 2 is cleared even when the value is JSON null, so an explicit null
                    // counts as given and is passed to the constructor instead of the default.
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    __fields[3] = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    __fields[4] = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    __fields[5] = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    __fields[6] = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    __fields[7] = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }
            }
        }
        reader.endObject()
        // -253 is -1 minus 252, the sum of bits 2 through 7, so this holds only when every
        // optional field appeared; bits 0, 1 and 8 and up stay set.
        if (mask == -253) {
            return NewsContentResponse(
                id = __fields[0] as String? ?: throw Util.missingProperty("id", "id", reader),
                title = __fields[1] as String? ?: throw Util.missingProperty("title", "title", reader),
                subtitle = __fields[2] as String?,
                content = __fields[3] as String?,
                action = __fields[4] as String?,
                contentImageUrl = __fields[5] as String?,
                contentLink = __fields[6] as String?,
                contentLinkType = __fields[7] as String?
            )
        }
        // The synthetic constructor takes the eight properties, an int mask and a marker, and a
        // set bit tells it to use that parameter's default. The lookup runs on first need and is
        // stored in constructorRef.
        val __defaultConstructor = this.constructorRef ?: NewsContentResponse::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Example: JSON with only id, title and content clears bit 3, giving mask -9, so the other
        // five optionals take their defaults; the final null fills the marker parameter.
        return __defaultConstructor.newInstance(
            __fields[0] ?: throw Util.missingProperty("id", "id", reader),
            __fields[1] ?: throw Util.missingProperty("title", "title", reader),
            __fields[2],
            __fields[3],
            __fields[4],
            __fields[5],
            __fields[6],
            __fields[7],
            mask,
            null
        ) as NewsContentResponse
    }

    /**
     * Volatile, so a constructor cached by one thread is visible to other threads using this
     * adapter.
     */
    @Volatile
    private var constructorRef: Constructor<NewsContentResponse>? = null

    override fun toJson(writer: JsonWriter, value_: NewsContentResponse?) {
        // A null model is rejected; wrap the adapter with nullSafe() to write null.
        val model = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, model.id)
        writer.name("title")
        stringAdapter.toJson(writer, model.title)
        writer.name("subtitle")
        // Optional values go through nullableStringAdapter, which accepts null.
        nullableStringAdapter.toJson(writer, model.subtitle)
        writer.name("content")
        nullableStringAdapter.toJson(writer, model.content)
        writer.name("action")
        nullableStringAdapter.toJson(writer, model.action)
        writer.name("contentImageUrl")
        nullableStringAdapter.toJson(writer, model.contentImageUrl)
        writer.name("contentLink")
        nullableStringAdapter.toJson(writer, model.contentLink)
        writer.name("contentLinkType")
        nullableStringAdapter.toJson(writer, model.contentLinkType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewsContentResponse)"
}

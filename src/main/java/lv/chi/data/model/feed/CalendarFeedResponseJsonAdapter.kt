/*
 * Converts CalendarFeedResponse to and from a JSON object with Moshi. fromJson reads each field
 * into a local by its index in the options table. It then builds the object with the plain
 * constructor when stripeEnabled was present. When stripeEnabled was absent, it uses Kotlin's
 * defaults constructor, found by reflection and cached, so the class's own default applies. toJson
 * writes all ten fields in a fixed order, and both directions share the adapters that are created
 * once from the given Moshi.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class CalendarFeedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CalendarFeedResponse>() {
    /**
     * selectName returns a name's position in this list, so the order here must match the when
     * branches in fromJson: 0 is id and 9 is stripeEnabled.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "deepLink",
        "title", "thumbnail", "duration", "price", "originalPrice", "currency", "stripeEnabled")

    /**
     * One non-null String adapter serves id, type, deepLink and title; a JSON null for any of them
     * comes back as null and is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "thumbnail")

    /**
     * Uses the boxed Integer type so that a JSON null stays null; duration, price and
     * originalPrice all share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "duration")

    /**
     * The primitive boolean adapter, so a null read here is rejected by the stripeEnabled branch.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "stripeEnabled")

    /**
     * Filled on first use of the reflective path; two threads may each look the constructor up and
     * store it, with the same result.
     */
    @Volatile
    private var constructorRef: Constructor<CalendarFeedResponse>? = null

    /**
     * A capacity of 42 is the exact length: 21 characters of prefix, 20 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CalendarFeedResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CalendarFeedResponse {
        var id: String? = null
        var type: String? = null
        var deepLink: String? = null
        var title: String? = null
        var thumbnail: String? = null
        var duration: Int? = null
        var price: Int? = null
        var originalPrice: Int? = null
        var currency: String? = null
        // Placeholder for when the field is absent; the defaults constructor ignores it because
        // bit 9 of mask0 is then still set.
        var stripeEnabled: Boolean? = false
        // All bits set means every defaulted parameter is unset; only bit 9, which is
        // stripeEnabled's position, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws unexpectedNull here, while an absent id is
                    // caught after the loop by missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                }
                2 -> {
                    deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink",
                        "deepLink", reader)
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                }
                4 -> {
                    // For the nullable fields, JSON null and absence both leave the local as null.
                    thumbnail = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                }
                6 -> {
                    price = nullableIntAdapter.fromJson(reader)
                }
                7 -> {
                    originalPrice = nullableIntAdapter.fromJson(reader)
                }
                8 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    stripeEnabled = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("stripeEnabled", "stripeEnabled", reader)
                    // Records that stripeEnabled was supplied; for example, -1 becomes 0xFFFFFDFF.
                    mask0 = mask0 and (1 shl 9).inv()
                }
            }
        }
        reader.endObject()
        // True only when bit 9 was cleared, that is, when stripeEnabled was present, so every
        // value is known and no reflection is needed.
        if (mask0 == 0xFFFFFDFF.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CalendarFeedResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                deepLink = deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                thumbnail = thumbnail,
                duration = duration,
                price = price,
                originalPrice = originalPrice,
                currency = currency,
                stripeEnabled = stripeEnabled!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor to retain
        // unspecified default values
        val localConstructor: Constructor<CalendarFeedResponse> =
            this.constructorRef ?: CalendarFeedResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // The arguments follow the reflective signature: the ten values, then mask0 (bit 9 set
        // tells the constructor to use its own stripeEnabled default), then null for the marker
        // parameter; required fields still throw missingProperty when absent.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            thumbnail,
            duration,
            price,
            originalPrice,
            currency,
            stripeEnabled,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CalendarFeedResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written each time, including the nullable ones, in the same order as the
        // options table.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("deepLink")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value_.thumbnail)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("price")
        nullableIntAdapter.toJson(writer, value_.price)
        writer.name("originalPrice")
        nullableIntAdapter.toJson(writer, value_.originalPrice)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("stripeEnabled")
        booleanAdapter.toJson(writer, value_.stripeEnabled)
        writer.endObject()
    }
}

/*
 * Converts FeedCollectionItemResponse to and from JSON objects with Moshi, treating three string
 * properties as required and twenty as optional. The read loop matches each key to its position in
 * options, hands the value to one of five typed adapters, and clears one bit in mask0 for each
 * optional key it sees. Once the object closes, the mask decides whether the primary constructor
 * is called directly or a defaults constructor found by reflection is used. That constructor is
 * cached in constructorRef after its first lookup. Writing emits the properties in the same order
 * as the options list.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FeedCollectionItemResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedCollectionItemResponse>() {

    /**
     * Key order is the contract here: selectName returns the position in this list. That position
     * must match the when branches in fromJson and the mask bit of each optional property, so
     * position 3 (thumbnail) is bit 3, and so on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "deepLink",
        "thumbnail",
        "categoryId",
        "latitude",
        "longitude",
        "address",
        "categoryIcon",
        "price",
        "originalPrice",
        "currency",
        "duration",
        "companyId",
        "companyTitle",
        "serviceGroupId",
        "locationType",
        "rating",
        "tagline",
        "subtitle",
        "bannerImageUrl",
        "link",
        "linkType",
    )

    /**
     * Only id, title and deepLink use this adapter. It can still yield null for a JSON null, which
     * fromJson rejects for those keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "thumbnail")
    /**
     * The boxed Java types (javaObjectType) are requested for Double, Int and Float so that a JSON
     * null can arrive as a Kotlin null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "latitude")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "price")
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "rating")

    /**
     * Filled lazily on the first read that lacks some optional key. It is volatile so that a value
     * stored by one thread is seen by others; two racing threads may each do the lookup, and the
     * later write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<FeedCollectionItemResponse>? = null

    /**
     * A capacity of 48 is exactly the result length: 21 characters for the prefix, 26 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("FeedCollectionItemResponse").append(')')
    }

    /**
     * Reads one JSON object. A duplicate key overwrites the earlier value, and an empty object
     * fails on id as a missing property.
     */
    override fun fromJson(reader: JsonReader): FeedCollectionItemResponse {
        reader.beginObject()
        // Starts with all 32 bits set. Each optional key read clears its bit, so a bit still set
        // later tells the defaults constructor to use that parameter's default. Bits 0-2
        // (required) and 23-31 (unused) are never cleared.
        var mask0 = -1
        var id: String? = null
        var title: String? = null
        var deepLink: String? = null
        var thumbnail: String? = null
        var categoryId: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var address: String? = null
        var categoryIcon: String? = null
        var price: Int? = null
        var originalPrice: Int? = null
        var currency: String? = null
        var duration: Int? = null
        var companyId: String? = null
        var companyTitle: String? = null
        var serviceGroupId: String? = null
        var locationType: String? = null
        var rating: Float? = null
        var tagline: String? = null
        var subtitle: String? = null
        var bannerImageUrl: String? = null
        var link: String? = null
        var linkType: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An index of -1 means the name is not in options, so the unknown key and its
                    // value, including any nested structure, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A required key that is present with JSON null fails here as an unexpected
                    // null. This differs from the missing-property error raised after the loop
                    // when the key never appears.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    deepLink = stringAdapter.fromJson(reader)
                    if (deepLink == null) {
                        throw Util.unexpectedNull("deepLink", "deepLink", reader)
                    }
                }
                3 -> {
                    thumbnail = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3, thumbnail's parameter index: -1 and 0xfffffff7 leaves every
                    // bit set except bit 3. The bit is cleared even when the value is JSON null,
                    // so an explicit null is passed to the constructor instead of the default.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    categoryId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    categoryIcon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    price = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    originalPrice = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    companyId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    companyTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    serviceGroupId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    locationType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    rating = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    tagline = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    bannerImageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    linkType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
            }
        }
        // Consumes the closing brace, which leaves the reader positioned after this object for
        // whatever reads next.
        reader.endObject()
        // All optional properties present: call the primary constructor directly
        if (mask0 == 0xff800007.toInt()) {
            // Required keys are still checked on this path, because having every optional key says
            // nothing about id, title or deepLink.
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else {
                if (title == null) {
                    throw Util.missingProperty("title", "title", reader)
                } else {
                    if (deepLink == null) {
                        throw Util.missingProperty("deepLink", "deepLink", reader)
                    } else{
                        return FeedCollectionItemResponse(
                            id = id, title = title, deepLink = deepLink,
                            thumbnail = thumbnail, categoryId = categoryId, latitude = latitude,
                            longitude = longitude, address = address, categoryIcon = categoryIcon,
                            price = price, originalPrice = originalPrice, currency = currency, duration = duration,
                            companyId = companyId, companyTitle = companyTitle, serviceGroupId = serviceGroupId,
                            locationType = locationType, rating = rating, tagline = tagline, subtitle = subtitle,
                            bannerImageUrl = bannerImageUrl, link = link, linkType = linkType,
                        )
                    }
                }
            }
        } else {
            // Some properties missing: use the synthetic defaults constructor with the mask
            var localConstructor = constructorRef
            // The parameter list must match the defaults constructor exactly: the 23 property
            // types in declaration order, one int mask (23 bits fit in a single int), then the
            // marker type. Any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            if (localConstructor == null) {
                @Suppress("UNCHECKED_CAST")
                localConstructor = FeedCollectionItemResponse::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
                    Double::class.javaObjectType, String::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, Float::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            }
            // Required properties are checked before the reflective call, so a missing one is
            // reported by its name.
            val mapped = id ?: throw Util.missingProperty("id", "id", reader)
            val mappedTitle = title ?: throw Util.missingProperty("title", "title", reader)
            val mappedDeepLink = deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader)
            // Arguments follow the same order as the parameter types above. mask0 tells the
            // constructor which parameters to default, and the trailing null fills the marker
            // slot.
            return localConstructor.newInstance(
                mapped, mappedTitle, mappedDeepLink,
                thumbnail, categoryId, latitude,
                longitude, address, categoryIcon,
                price, originalPrice, currency,
                duration, companyId, companyTitle,
                serviceGroupId, locationType, rating,
                tagline, subtitle, bannerImageUrl,
                link, linkType, mask0,null
            )
        }
    }

    /**
     * Writes each key in options order, optional ones included. Whether null values appear in the
     * output is decided by the writer's null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, response: FeedCollectionItemResponse?) {
        // A null response is rejected rather than written as JSON null; wrapping this adapter with
        // nullSafe() is how null is allowed.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, response.id)
        writer.name("title")
        stringAdapter.toJson(writer, response.title)
        writer.name("deepLink")
        stringAdapter.toJson(writer, response.deepLink)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, response.thumbnail)
        writer.name("categoryId")
        nullableStringAdapter.toJson(writer, response.categoryId)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, response.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, response.longitude)
        writer.name("address")
        nullableStringAdapter.toJson(writer, response.address)
        writer.name("categoryIcon")
        nullableStringAdapter.toJson(writer, response.categoryIcon)
        writer.name("price")
        nullableIntAdapter.toJson(writer, response.price)
        writer.name("originalPrice")
        nullableIntAdapter.toJson(writer, response.originalPrice)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, response.currency)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, response.duration)
        writer.name("companyId")
        nullableStringAdapter.toJson(writer, response.companyId)
        writer.name("companyTitle")
        nullableStringAdapter.toJson(writer, response.companyTitle)
        writer.name("serviceGroupId")
        nullableStringAdapter.toJson(writer, response.serviceGroupId)
        writer.name("locationType")
        nullableStringAdapter.toJson(writer, response.locationType)
        writer.name("rating")
        nullableFloatAdapter.toJson(writer, response.rating)
        writer.name("tagline")
        nullableStringAdapter.toJson(writer, response.tagline)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, response.subtitle)
        writer.name("bannerImageUrl")
        nullableStringAdapter.toJson(writer, response.bannerImageUrl)
        writer.name("link")
        nullableStringAdapter.toJson(writer, response.link)
        writer.name("linkType")
        nullableStringAdapter.toJson(writer, response.linkType)
        writer.endObject()
    }
}

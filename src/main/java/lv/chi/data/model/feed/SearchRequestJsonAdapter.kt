/*
 * Converts SearchRequest to and from JSON, where any field may be null and any field but query may
 * be absent. fromJson reads keys into nullable locals and clears one bit of mask0 for each
 * defaulted field it sees. If all eleven were seen, it calls the constructor directly. Otherwise
 * it calls the defaults constructor, found once by reflection and cached in constructorRef, so
 * absent fields get their declared defaults. toJson writes all twelve fields in declaration order.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class SearchRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchRequest>() {
    /**
     * A key's position here is both the index selectName returns and the mask bit its branch
     * clears, so reordering names shifts both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("query", "category",
            "locationType", "gender", "minPrice", "maxPrice", "groupOnly", "sort", "latitude",
            "longitude", "sortLatitude", "sortLongitude")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "query")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "minPrice")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "groupOnly")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "latitude")

    /**
     * Caches the defaults constructor across calls; concurrent first calls may each look it up
     * before one result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<SearchRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SearchRequest)"

    override fun fromJson(reader: JsonReader): SearchRequest {
        var query: String? = null
        var category: String? = null
        var locationType: String? = null
        var gender: String? = null
        var minPrice: Int? = null
        var maxPrice: Int? = null
        var groupOnly: Boolean? = null
        var sort: String? = null
        var latitude: Float? = null
        var longitude: Float? = null
        var sortLatitude: Float? = null
        var sortLongitude: Float? = null
        // All 32 bits start set and bit n stands for constructor parameter n. Branches clear bits
        // 1 to 11 as their keys appear, so bit 0 (query) and bits 12 and up stay set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // query has no default, so it clears no bit and stays null when absent.
                0 -> query = nullableStringAdapter.fromJson(reader)
                1 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit JSON null, so that null is passed as
                    // the value rather than the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    locationType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    minPrice = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    maxPrice = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    groupOnly = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    sort = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    latitude = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    longitude = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    sortLatitude = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    sortLongitude = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                -1 -> {
                    // Unrecognized keys are skipped with their values and clear no bit.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff001 means bits 1 to 11 are all cleared, i.e. every defaulted key was present. For
        // {"query":"x","sort":"price"} only bit 7 is cleared, giving 0xffffff7f, so the else
        // branch runs.
        if (mask0 == 0xfffff001.toInt()) {
            return SearchRequest(
                query = query,
                category = category,
                locationType = locationType,
                gender = gender,
                minPrice = minPrice,
                maxPrice = maxPrice,
                groupOnly = groupOnly,
                sort = sort,
                latitude = latitude,
                longitude = longitude,
                sortLatitude = sortLatitude,
                sortLongitude = sortLongitude
            )
        } else {
            // The twelve property types are followed by a primitive int for the mask and the
            // marker type, matching the defaults constructor Kotlin generates.
            val localConstructor = constructorRef ?:
                    SearchRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    Boolean::class.javaObjectType, String::class.java, Float::class.javaObjectType,
                    Float::class.javaObjectType, Float::class.javaObjectType,
                    Float::class.javaObjectType, Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 tells the constructor which parameters to fill with defaults; the trailing
            // null fills the marker slot.
            return localConstructor.newInstance(
                query,
                category,
                locationType,
                gender,
                minPrice,
                maxPrice,
                groupOnly,
                sort,
                latitude,
                longitude,
                sortLatitude,
                sortLongitude,
                mask0,
                null
            )
        }
    }

    /**
     * A null request is refused; wrap this adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, request: SearchRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written even when its value is null; whether a null-valued pair reaches
        // the output depends on the writer's serializeNulls setting.
        writer.name("query")
        nullableStringAdapter.toJson(writer, request.query)
        writer.name("category")
        nullableStringAdapter.toJson(writer, request.category)
        writer.name("locationType")
        nullableStringAdapter.toJson(writer, request.locationType)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, request.gender)
        writer.name("minPrice")
        nullableIntAdapter.toJson(writer, request.minPrice)
        writer.name("maxPrice")
        nullableIntAdapter.toJson(writer, request.maxPrice)
        writer.name("groupOnly")
        nullableBooleanAdapter.toJson(writer, request.groupOnly)
        writer.name("sort")
        nullableStringAdapter.toJson(writer, request.sort)
        writer.name("latitude")
        nullableFloatAdapter.toJson(writer, request.latitude)
        writer.name("longitude")
        nullableFloatAdapter.toJson(writer, request.longitude)
        writer.name("sortLatitude")
        nullableFloatAdapter.toJson(writer, request.sortLatitude)
        writer.name("sortLongitude")
        nullableFloatAdapter.toJson(writer, request.sortLongitude)
        writer.endObject()
    }
}

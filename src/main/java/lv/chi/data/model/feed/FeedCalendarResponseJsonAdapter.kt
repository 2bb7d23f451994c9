/*
 * Converts FeedCalendarResponse objects to and from JSON objects with the keys id, title, image,
 * services and serviceGroups, and hands each value to a child adapter taken from the Moshi
 * instance at construction. fromJson reads the keys in any order into local variables and uses a
 * bit mask to record whether serviceGroups appeared. After the object closes, it calls either the
 * plain constructor or a cached reflective constructor that fills in defaults. toJson writes all
 * five keys in a fixed order. A required key that is missing or null makes reading fail with an
 * exception from Moshi's Util helpers.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class FeedCalendarResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedCalendarResponse>() {

    /**
     * selectName returns the index of a matching key in this list (0 to 4), or -1 for any other
     * key, so this order must match the when branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "id",
        "title",
        "image",
        "services",
        "serviceGroups"
    )

    /**
     * One String adapter serves both id and title; it returns null for a JSON null, which fromJson
     * then turns into an error for these required fields.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val nullableImageInfoResponseAdapter =
        moshi.adapter<ImageInfoResponse?>(ImageInfoResponse::class.java, emptySet(), "image")

    private val listOfFeedCollectionItemResponseAdapter =
        moshi.adapter<List<FeedCollectionItemResponse>?>(
            Types.newParameterizedType(
                List::class.java,
                FeedCollectionItemResponse::class.java
            ), emptySet(), "services"
        )

    private val nullableListOfCompanyServiceGroupResponseAdapter =
        moshi.adapter<List<CompanyServiceGroupResponse>?>(
            Types.newParameterizedType(
                List::class.java,
                CompanyServiceGroupResponse::class.java
            ), emptySet(), "serviceGroups"
        )

    /**
     * Holds the defaults constructor once it has been looked up, so later reads that need defaults
     * skip the reflective lookup; concurrent first calls may each look it up and store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FeedCalendarResponse>? = null

    /**
     * The capacity 42 is the exact length of the result: 21 characters for the prefix, 20 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString() = buildString(42) {
        append("GeneratedJsonAdapter(").append("FeedCalendarResponse").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): FeedCalendarResponse {
        // Bit 4 is cleared once serviceGroups has been read, so its default is not applied.
        var mask0 = -1
        // Each local starts as null, so after the loop a null means the key never appeared; for
        // image and serviceGroups it can also mean an explicit JSON null.
        var id: String? = null
        var title: String? = null
        var image: ImageInfoResponse? = null
        var services: List<FeedCollectionItemResponse>? = null
        var serviceGroups: List<CompanyServiceGroupResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)

                // image accepts a JSON null and is not checked later, so an absent image and a
                // null image both yield null.
                2 -> image = nullableImageInfoResponseAdapter.fromJson(reader)

                3 -> services = listOfFeedCollectionItemResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("services", "services", reader)

                4 -> {
                    serviceGroups =
                        nullableListOfCompanyServiceGroupResponseAdapter.fromJson(reader)
                    // An explicit "serviceGroups": null also clears the bit, so null is passed to
                    // the constructor instead of the default.
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // An unknown key is dropped together with its whole value, nested objects
                    // included, so extra fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 4 is ever cleared, so the mask equals 0xffffffef exactly when serviceGroups was
        // read; for example, input with all five keys takes this path, while input without
        // serviceGroups leaves mask0 at -1 and goes to the reflective path below.
        if (mask0 == 0xffffffef.toInt()) {
            return FeedCalendarResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                image = image,
                services = services ?: throw Util.missingProperty("services", "services", reader),
                serviceGroups = serviceGroups,
            )
        }
        // Some parameters were absent: use the synthetic constructor that applies their defaults.
        val localConstructor: Constructor<FeedCalendarResponse> = this.constructorRef
            ?: FeedCalendarResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                ImageInfoResponse::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The reflective call follows Kotlin's defaults-constructor signature: the five arguments,
        // then the mask, whose still-set bit 4 selects the default for serviceGroups, then null
        // for the marker parameter; the required fields are checked first here as well.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            image,
            services ?: throw Util.missingProperty("services", "services", reader),
            serviceGroups,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: FeedCalendarResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order whatever order they were read in; image and
        // serviceGroups go through nullable adapters, so null values reach the writer, and its
        // serializeNulls setting decides whether those pairs appear.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("image")
        nullableImageInfoResponseAdapter.toJson(writer, value.image)
        writer.name("services")
        listOfFeedCollectionItemResponseAdapter.toJson(writer, value.services)
        writer.name("serviceGroups")
        nullableListOfCompanyServiceGroupResponseAdapter.toJson(writer, value.serviceGroups)
        writer.endObject()
    }
}

/*
 * Converts a MyPromoCodeDetailsResponse to and from a JSON object with the keys "promoCode" and
 * "linkedServices". Each value is handed to a Moshi adapter that is set up once in the
 * constructor. fromJson accepts the keys in any order and records in a bit mask whether
 * linkedServices appeared. When it did, the result is built through the normal constructor.
 * Otherwise a constructor that takes the mask is found by reflection and cached, so Kotlin's
 * default parameter value fills in linkedServices.
 */
package lv.chi.data.model.products

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import lv.chi.data.model.feed.FeedCollectionItemResponse

class MyPromoCodeDetailsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyPromoCodeDetailsResponse>() {
    @Volatile
    private var constructorRef: Constructor<MyPromoCodeDetailsResponse>? = null

    /**
     * selectName returns the position in this list: 0 for promoCode, 1 for linkedServices, and -1
     * for any other name.
     */
    private val options =
        JsonReader.Options.of(
            "promoCode",
            "linkedServices",
        )
    private val myPromoCodeResponseAdapter = moshi.adapter<MyPromoCodeResponse>(MyPromoCodeResponse::class.java, emptySet(), "promoCode")
    /**
     * The adapter's declared type is nullable, so a JSON null for linkedServices comes through as
     * a null list.
     */
    private val nullableListOfFeedCollectionItemResponseAdapter =
        moshi.adapter<List<FeedCollectionItemResponse>?>(
            Types.newParameterizedType(MutableList::class.java, FeedCollectionItemResponse::class.java),
            emptySet(),
            "linkedServices",
        )

    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("MyPromoCodeDetailsResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): MyPromoCodeDetailsResponse {
        var promoCode: MyPromoCodeResponse? = null
        var linkedServices: List<FeedCollectionItemResponse>? = null
        // Every bit starts set, and bit 1 (value 2) is cleared once linkedServices has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields don't make
                    // parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here, while a missing key only fails after the
                    // whole object has been read.
                    promoCode =
                        myPromoCodeResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("promoCode", "promoCode", reader)
                }
                1 -> {
                    linkedServices = nullableListOfFeedCollectionItemResponseAdapter.fromJson(reader)
                    // For example, -1 and not 2 gives -3, the value checked below.
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // A cleared bit means the field was read; otherwise the defaults constructor fills it in
        if (mask0 == -3) {
            return MyPromoCodeDetailsResponse(
                promoCode = promoCode ?: throw Util.missingProperty("promoCode", "promoCode", reader),
                linkedServices = linkedServices,
            )
        } else {
            // The parameters are the two properties, then the int mask, then the marker type,
            // whose argument is passed as null.
            val localConstructor: Constructor<MyPromoCodeDetailsResponse> = this.constructorRef ?:
            MyPromoCodeDetailsResponse::class.java.getDeclaredConstructor(MyPromoCodeResponse::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                promoCode ?: throw Util.missingProperty("promoCode", "promoCode", reader),
                linkedServices,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: MyPromoCodeDetailsResponse?,
    ) {
        // A null value throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("promoCode")
        myPromoCodeResponseAdapter.toJson(writer, value.promoCode)
        writer.name("linkedServices")
        nullableListOfFeedCollectionItemResponseAdapter.toJson(writer, value.linkedServices)
        writer.endObject()
    }
}

/*
 * Serializes FullCartResponse to and from JSON for Moshi. The company object and the list of
 * CartItemResponse are parsed by adapters requested from the Moshi instance at construction. While
 * reading, a bitmask tracks which of the two keys were present. When both keys were present, the
 * primary constructor is called directly. When either was absent, Kotlin's defaults-aware
 * constructor is obtained reflectively, cached in constructorRef, and invoked with the mask so the
 * missing property takes its declared default. Unknown keys are skipped, and writing always emits
 * both keys in a fixed order.
 */
package lv.chi.data.model.cart

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import lv.chi.data.model.feed.CompanyDetailsResponse

class FullCartResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FullCartResponse>() {
    override fun toString(): String =
        "GeneratedJsonAdapter(FullCartResponse)"

    private val options: JsonReader.Options = JsonReader.Options.of("company", "items")

    private val nullableCompanyDetailsResponseAdapter: JsonAdapter<CompanyDetailsResponse?> =
        moshi.adapter<CompanyDetailsResponse?>(CompanyDetailsResponse::class.java, emptySet<Annotation>(), "company")

    private val nullableListOfCartItemResponseAdapter: JsonAdapter<List<CartItemResponse>?> =
        moshi.adapter<List<CartItemResponse>?>(Types.newParameterizedType(List::class.java, CartItemResponse::class.java), emptySet<Annotation>(), "items")

    /**
     * Holds the reflectively found constructor after first use; volatile makes the stored
     * reference visible across threads, though two threads racing on first use may both look it
     * up.
     */
    @Volatile
    private var constructorRef: Constructor<FullCartResponse>? = null

    override fun fromJson(reader: JsonReader): FullCartResponse {
        var company: CompanyDetailsResponse? = null
        var items: List<CartItemResponse>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, so 0 is company and 1 is items,
            // or -1 for any other key.
            when (reader.selectName(this.options)) {
                0 -> {
                    company = this.nullableCompanyDetailsResponseAdapter.fromJson(reader)
                    // Clearing a bit marks the key as supplied; mask0 begins at -1, so every bit
                    // starts set, meaning "use default".
                    mask0 = mask0 and 1.inv() // company was present
                }

                1 -> {
                    items = this.nullableListOfCartItemResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv() // items was present
                }

                -1 -> {
                    // Unrecognised keys and their values, however deeply nested, are discarded so
                    // extra fields never cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both cleared. With only items present, mask0 is -1 and ~2 =
        // -3, bit 0 stays set, and company falls back to its default. An empty object {} leaves
        // mask0 at -1, so both fields take their defaults.
        if (mask0 == -4) {
            return FullCartResponse(company = company, items = items)
        } else {
            val localConstructor: Constructor<FullCartResponse> =
                this.constructorRef
                    ?: FullCartResponse::class.java.getDeclaredConstructor(
                        CompanyDetailsResponse::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The arguments are the two parsed values, the mask telling which parameters to
            // default, and null for the marker parameter.
            return localConstructor.newInstance(company, items, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, response: FullCartResponse?) {
        // A null value is rejected with a NullPointerException; use nullSafe() on this adapter to
        // write nulls.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are written every time; nullable adapters handle null values, and whether
        // nulls appear in the output follows the writer's serializeNulls setting.
        writer.name("company")
        this.nullableCompanyDetailsResponseAdapter.toJson(writer, response.company)
        writer.name("items")
        this.nullableListOfCartItemResponseAdapter.toJson(writer, response.items)
        writer.endObject()
    }
}

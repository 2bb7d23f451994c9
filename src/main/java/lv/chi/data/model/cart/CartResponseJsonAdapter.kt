/*
 * Reads and writes CartResponse JSON for Moshi, and hands the company object and the item list to
 * adapters that Moshi supplies for those types. fromJson records in a bitmask which of the two
 * keys appeared. It then calls the ordinary constructor when both keys were present. Otherwise it
 * uses Kotlin's defaults-aware constructor, so the data class's own defaults fill the gaps. That
 * constructor is found by reflection on first need and cached in constructorRef, and toJson always
 * emits both keys.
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

class CartResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CartResponse>() {
    override fun toString(): String = "GeneratedJsonAdapter(CartResponse)"

    private val options: JsonReader.Options = JsonReader.Options.of("company", "items")

    private val nullableCompanyDetailsResponseAdapter: JsonAdapter<CompanyDetailsResponse?> =
        moshi.adapter<CompanyDetailsResponse?>(CompanyDetailsResponse::class.java, emptySet<Annotation>(), "company")

    private val nullableListOfCartItemResponseAdapter: JsonAdapter<List<CartItemResponse>?> =
        moshi.adapter<List<CartItemResponse>?>(Types.newParameterizedType(List::class.java, CartItemResponse::class.java), emptySet<Annotation>(), "items")

    /**
     * Caches the reflective constructor; being volatile, a value stored by one thread is visible
     * to others, and concurrent first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CartResponse>? = null

    override fun fromJson(reader: JsonReader): CartResponse {
        var company: CompanyDetailsResponse? = null
        var items: List<CartItemResponse>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    company = this.nullableCompanyDetailsResponseAdapter.fromJson(reader)
                    // mask0 starts as -1 with every bit set; clearing bit 0 for company and bit 1
                    // for items marks them as supplied, and an explicit JSON null still counts as
                    // supplied.
                    mask0 = mask0 and 1.inv() // company was present
                }
                1 -> {
                    items = this.nullableListOfCartItemResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv() // items was present
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has both low bits cleared, so both keys were read and no defaults are needed. If only
        // company came, mask0 is -2, bit 1 stays set, and items takes its default.
        if (mask0 == -4) {
            return CartResponse(company = company, items = items)
        } else {
            // The defaults-aware constructor takes the two values, the int mask, and a marker
            // argument passed as null.
            val localConstructor: Constructor<CartResponse> =
                this.constructorRef ?: CartResponse::class.java.getDeclaredConstructor(CompanyDetailsResponse::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(company, items, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, response: CartResponse?) {
        // A null CartResponse cannot be written directly; wrap this adapter with nullSafe() for
        // that.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are always emitted; whether a null value actually appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("company")
        this.nullableCompanyDetailsResponseAdapter.toJson(writer, response.company)
        writer.name("items")
        this.nullableListOfCartItemResponseAdapter.toJson(writer, response.items)
        writer.endObject()
    }
}

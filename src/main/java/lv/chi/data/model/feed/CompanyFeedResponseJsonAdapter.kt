/*
 * Reads and writes CompanyFeedResponse as a JSON object with six named fields, handing each value
 * to an adapter fetched once from Moshi when this adapter is built. fromJson gathers the fields
 * into nullable locals in whatever order they arrive and records in a bitmask which of the two
 * defaulted fields appeared. It then calls either the primary constructor or the Kotlin defaults
 * constructor found by reflection. company, services and calendars must be present and non-null,
 * while closed may be null or missing. toJson writes the six fields back in a fixed order.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import lv.chi.data.model.timeslots.CompanyClosedResponse
import java.lang.reflect.Constructor

class CompanyFeedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyFeedResponse>() {
    /**
     * selectName returns a key's position in this list, so this order fixes the branch numbers 0
     * to 5 in fromJson and must stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("company", "services",
            "serviceGroups", "calendars", "closed", "products")

    private val companyDetailsResponseAdapter: JsonAdapter<CompanyDetailsResponse> =
            moshi.adapter<CompanyDetailsResponse>(CompanyDetailsResponse::class.java, emptySet(),
            "company")

    private val listOfFeedCollectionItemResponseAdapter:
            JsonAdapter<List<FeedCollectionItemResponse>> =
            moshi.adapter<List<FeedCollectionItemResponse>>(Types.newParameterizedType(List::class.java, FeedCollectionItemResponse::class.java),
            emptySet(), "services")

    private val listOfCompanyServiceGroupResponseAdapter:
            JsonAdapter<List<CompanyServiceGroupResponse>> =
            moshi.adapter<List<CompanyServiceGroupResponse>>(Types.newParameterizedType(List::class.java, CompanyServiceGroupResponse::class.java),
            emptySet(), "serviceGroups")

    private val listOfCalendarFeedResponseAdapter:
            JsonAdapter<List<CalendarFeedResponse>> =
            moshi.adapter<List<CalendarFeedResponse>>(Types.newParameterizedType(List::class.java, CalendarFeedResponse::class.java),
            emptySet(), "calendars")

    private val nullableCompanyClosedResponseAdapter: JsonAdapter<CompanyClosedResponse?> =
            moshi.adapter<CompanyClosedResponse?>(CompanyClosedResponse::class.java, emptySet(),
            "closed")

    private val listOfCompanyProductResponseAdapter:
            JsonAdapter<List<CompanyProductResponse>> =
            moshi.adapter<List<CompanyProductResponse>>(Types.newParameterizedType(List::class.java, CompanyProductResponse::class.java),
            emptySet(), "products")

    @Volatile
    private var constructorRef: Constructor<CompanyFeedResponse>? = null

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("CompanyFeedResponse").append(')') }

    override fun fromJson(reader: JsonReader): CompanyFeedResponse {
        var company: CompanyDetailsResponse? = null
        var services: List<FeedCollectionItemResponse>? = null
        var serviceGroups: List<CompanyServiceGroupResponse>? = null
        var calendars: List<CalendarFeedResponse>? = null
        var closed: CompanyClosedResponse? = null
        var products: List<CompanyProductResponse>? = null
        // Each bit stands for a constructor parameter by position; -1 starts with every bit set,
        // meaning use the default, and a bit is cleared when its defaulted field is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, since each branch just reassigns its
            // local.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a non-nullable field fails at once through Util.unexpectedNull
                // instead of being treated as absent.
                0 -> {
                    company = companyDetailsResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("company", "company",
                            reader)
                }
                1 -> {
                    services = listOfFeedCollectionItemResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("services",
                            "services", reader)
                }
                2 -> {
                    serviceGroups = listOfCompanyServiceGroupResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceGroups",
                            "serviceGroups", reader)
                    // Clears bit 2, the third parameter, so serviceGroups is passed as read
                    // instead of defaulting to emptyList().
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    calendars = listOfCalendarFeedResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calendars",
                            "calendars", reader)
                }
                // closed accepts a JSON null, and if the key never appears the local stays null,
                // which is what gets passed on.
                4 -> closed = nullableCompanyClosedResponseAdapter.fromJson(reader)
                5 -> {
                    products = listOfCompanyProductResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products",
                            "products", reader)
                    // Clears bit 5, the sixth parameter, for products.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffdb is -1 with bits 2 and 5 cleared, so it matches only when both serviceGroups
        // and products were read, which the unchecked casts below rely on; a missing required
        // field throws Util.missingProperty on either path.
        if (mask0 == 0xffffffdb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CompanyFeedResponse(
                    company = company ?: throw Util.missingProperty("company", "company", reader),
                    services = services ?: throw Util.missingProperty("services", "services", reader),
                    serviceGroups = serviceGroups as List<CompanyServiceGroupResponse>,
                    calendars = calendars ?: throw Util.missingProperty("calendars", "calendars", reader),
                    closed = closed,
                    products = products as List<CompanyProductResponse>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CompanyFeedResponse> = this.constructorRef ?:
                    CompanyFeedResponse::class.java.getDeclaredConstructor(CompanyDetailsResponse::class.java,
                    List::class.java, List::class.java, List::class.java, CompanyClosedResponse::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: JSON without products leaves mask0 at 0xfffffffb, so bit 5 is still set and
            // the defaults constructor uses emptyList() in place of the null products argument;
            // the trailing null fills the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(
                    company ?: throw Util.missingProperty("company", "company", reader),
                    services ?: throw Util.missingProperty("services", "services", reader),
                    serviceGroups,
                    calendars ?: throw Util.missingProperty("calendars", "calendars", reader),
                    closed,
                    products,
                    mask0,
                    null
            )
        }
    }

    /**
     * Accepts only a non-null value; callers that may pass null need the nullSafe() wrapper named
     * in the message.
     */
    override fun toJson(writer: JsonWriter, value: CompanyFeedResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("company")
        companyDetailsResponseAdapter.toJson(writer, value.company)
        writer.name("services")
        listOfFeedCollectionItemResponseAdapter.toJson(writer, value.services)
        writer.name("serviceGroups")
        listOfCompanyServiceGroupResponseAdapter.toJson(writer, value.serviceGroups)
        writer.name("calendars")
        listOfCalendarFeedResponseAdapter.toJson(writer, value.calendars)
        // The name is always written, but whether a null closed shows up in the output depends on
        // the writer's serializeNulls setting.
        writer.name("closed")
        nullableCompanyClosedResponseAdapter.toJson(writer, value.closed)
        writer.name("products")
        listOfCompanyProductResponseAdapter.toJson(writer, value.products)
        writer.endObject()
    }
}

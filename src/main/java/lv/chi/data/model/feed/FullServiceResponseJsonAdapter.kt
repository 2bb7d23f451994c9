/*
 * Converts FullServiceResponse to and from JSON by reading five keys into locals and then building
 * the object. service, company and isSaved are required, while calendars and tickets have
 * constructor defaults, so fromJson records in a bit mask which of those two it has seen. When
 * both were seen it calls the constructor directly. Otherwise it calls the Kotlin synthetic
 * defaults constructor through reflection and passes the mask, so the missing ones take their
 * defaults. That constructor is looked up once and then cached in constructorRef.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

class FullServiceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FullServiceResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("service", "company", "calendars", "isSaved", "tickets")

    private val serviceDetailsResponseAdapter: JsonAdapter<ServiceDetailsResponse> =
        moshi.adapter(
            ServiceDetailsResponse::class.java,
            emptySet(), "service"
        )

    private val companyDetailsResponseAdapter: JsonAdapter<CompanyDetailsResponse> =
        moshi.adapter(
            CompanyDetailsResponse::class.java,
            emptySet(), "company"
        )

    private val nullableListOfCalendarFeedResponseAdapter: JsonAdapter<List<CalendarFeedResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CalendarFeedResponse::class.java),
            emptySet(), "calendars"
        )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "isSaved"
    )

    private val listOfServiceTicketsResponseAdapter: JsonAdapter<List<ServiceTicketsResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ServiceTicketsResponse::class.java),
            emptySet(), "tickets"
        )

    @Volatile
    private var constructorRef: Constructor<FullServiceResponse>? = null

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("FullServiceResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): FullServiceResponse {
        var service: ServiceDetailsResponse? = null
        var company: CompanyDetailsResponse? = null
        var calendars: List<CalendarFeedResponse>? = null
        // Starts with every bit set. Bit 2 (0x4) stands for calendars and bit 4 (0x10) for
        // tickets, matching their parameter positions, and a bit that is still set tells the
        // defaults constructor to use that parameter's default.
        var mask0 = -1
        var isSaved: Boolean? = null
        var tickets: List<ServiceTicketsResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required key fails here at once with unexpectedNull, while an
                // absent key fails later with missingProperty.
                0 -> service = serviceDetailsResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("service", "service", reader)
                1 -> company = companyDetailsResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("company", "company", reader)
                2 -> {
                    calendars = nullableListOfCalendarFeedResponseAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // gives null calendars rather than the emptyList() default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> isSaved =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSaved",
                        "isSaved",
                        reader)
                4 -> {
                    // tickets is non-nullable, so unlike calendars, a JSON null throws here
                    // instead of falling back to the default.
                    tickets = listOfServiceTicketsResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tickets", "tickets", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffeb is -1 with bits 2 and 4 cleared. For example, JSON that holds calendars but
        // not tickets leaves mask0 at 0xfffffffb, which fails this test and takes the reflective
        // path, where tickets defaults to emptyList().
        return if (mask0 == 0xffffffeb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            FullServiceResponse(
                service = service ?: throw Util.missingProperty("service", "service", reader),
                company = company ?: throw Util.missingProperty("company", "company", reader),
                calendars = calendars as List<CalendarFeedResponse>?,
                isSaved = isSaved ?: throw Util.missingProperty("isSaved", "isSaved", reader),
                tickets = tickets as List<ServiceTicketsResponse>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FullServiceResponse> = this.constructorRef ?: 
                FullServiceResponse::class.java.getDeclaredConstructor(
                    ServiceDetailsResponse::class.java, CompanyDetailsResponse::class.java,
                    List::class.java as Class<*>,
                    Boolean::class.javaPrimitiveType, List::class.java as Class<*>,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The constructor is stored only after a successful lookup, so later calls
                        // skip getDeclaredConstructor.
                        this.constructorRef = it
                    }
            // Arguments follow the synthetic constructor's order: the five properties, then the
            // mask, then null for the marker parameter. Required values are still checked for
            // absence before the call.
            localConstructor.newInstance(
                service ?: throw Util.missingProperty("service", "service", reader),
                company ?: throw Util.missingProperty("company", "company", reader),
                calendars,
                isSaved ?: throw Util.missingProperty("isSaved", "isSaved", reader),
                tickets,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FullServiceResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table.
        writer.beginObject()
        writer.name("service")
        serviceDetailsResponseAdapter.toJson(writer, value.service)
        writer.name("company")
        companyDetailsResponseAdapter.toJson(writer, value.company)
        writer.name("calendars")
        nullableListOfCalendarFeedResponseAdapter.toJson(writer, value.calendars)
        writer.name("isSaved")
        booleanAdapter.toJson(writer, value.isSaved)
        writer.name("tickets")
        listOfServiceTicketsResponseAdapter.toJson(writer, value.tickets)
        writer.endObject()
    }
}

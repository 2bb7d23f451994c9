/*
 * Converts CartItemDetailsResponse values to and from JSON objects with Moshi, with one JSON name
 * per constructor parameter. Each property is read and written through a delegate adapter for its
 * type, and all of them are obtained once from the Moshi instance when this adapter is built.
 * fromJson collects values into nullable locals, rejects missing or null values for non-null
 * properties, and uses a bit mask to record whether slotId appeared. If slotId appeared it calls
 * the constructor directly; otherwise it looks up the default-arguments constructor by reflection
 * and caches it. toJson writes the same 24 names in the same order as the name table.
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
import lv.chi.data.model.reservation.PromoCodeResponse

class CartItemDetailsResponseJsonAdapter(
	moshi: Moshi
) : JsonAdapter<CartItemDetailsResponse>() {

	/**
	 * Lookup table for selectName in fromJson. The position of each name is the branch number used
	 * in the when, so "slotId" at index 14 is handled by branch 14. Inserting or reordering names
	 * means renumbering every branch.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
			"id", "expiresAt", "deepLink", "companyId", "serviceId", "serviceTitle",
			"serviceThumbnail", "calendarId", "calendarTitle", "calendarThumbnail",
			"inApp", "startDate", "endDate", "timeZone", "slotId", "spots", "price",
			"originalPrice", "fee", "currency", "comment", "tickets", "company", "promoCode"
	)

	/**
	 * One adapter serves every non-null String property. The name argument is just the first of
	 * those properties.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

	/**
	 * Shared by every String property that may be null, such as serviceThumbnail,
	 * calendarThumbnail, slotId and comment.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
			"serviceThumbnail")

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
			"inApp")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "spots")

	/**
	 * javaObjectType asks for boxed Integer rather than primitive int, so a JSON null can come
	 * back as a Kotlin null for fee.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "fee")

	/**
	 * The parameterized List type makes each element decode through the CartItemTicketResponse
	 * adapter rather than as a generic map.
	 */
	private val nullableListOfCartItemTicketResponseAdapter: JsonAdapter<List<CartItemTicketResponse>?> = moshi.adapter(
			Types.newParameterizedType(List::class.java, CartItemTicketResponse::class.java), emptySet(), "tickets")

	private val nullableCompanyDetailsResponseAdapter: JsonAdapter<CompanyDetailsResponse?> = moshi.adapter(
			CompanyDetailsResponse::class.java, emptySet(), "company")

	private val nullablePromoCodeResponseAdapter: JsonAdapter<PromoCodeResponse?> = moshi.adapter(
			PromoCodeResponse::class.java, emptySet(), "promoCode")

	/**
	 * Holds the default-arguments constructor after its first reflective lookup, so later reads
	 * without slotId skip getDeclaredConstructor. Volatile makes a stored reference visible to
	 * other threads.
	 */
	@Volatile
	private var constructorRef: Constructor<CartItemDetailsResponse>? = null

	/**
	 * The capacity of 45 is exactly the length of "GeneratedJsonAdapter(CartItemDetailsResponse)":
	 * 21 + 23 + 1 characters.
	 */
	override fun toString(): String = buildString(45) {
		append("GeneratedJsonAdapter(").append("CartItemDetailsResponse").append(')')
	}

	/**
	 * Reads one JSON object in any key order. Each local stays null until its key is seen.
	 * Required properties are checked only after the object ends, so a missing key fails with
	 * missingProperty, while an explicit JSON null fails at once with unexpectedNull.
	 */
	override fun fromJson(reader: JsonReader): CartItemDetailsResponse {
		var id: String? = null
		var expiresAt: String? = null
		var deepLink: String? = null
		var companyId: String? = null
		var serviceId: String? = null
		var serviceTitle: String? = null
		var serviceThumbnail: String? = null
		var calendarId: String? = null
		var calendarTitle: String? = null
		var calendarThumbnail: String? = null
		var inApp: Boolean? = null
		var startDate: String? = null
		var endDate: String? = null
		var timeZone: String? = null
		var slotId: String? = null
		var spots: Int? = null
		var price: Int? = null
		var originalPrice: Int? = null
		var fee: Int? = null
		var currency: String? = null
		var comment: String? = null
		var tickets: List<CartItemTicketResponse>? = null
		var company: CompanyDetailsResponse? = null
		var promoCode: PromoCodeResponse? = null
		// A cleared bit marks a property with a default value as present in the JSON
		var mask0 = -1

		reader.beginObject()

		// If a key appears twice, the later value overwrites the earlier one in the same local.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Keys not in the name table are consumed together with their value, so extra
					// fields in the payload do not break parsing.
					reader.skipName()
					reader.skipValue()
				}
				// A present but null value for a required String is rejected here, while the
				// reader still points at it, so the error carries the exact JSON path.
				0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"id", "id", reader)
				1 -> expiresAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"expiresAt", "expiresAt", reader)
                2 -> deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"deepLink", "deepLink", reader)
                3 -> companyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"companyId", "companyId", reader)
                4 -> serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"serviceId", "serviceId", reader)
                5 -> serviceTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"serviceTitle", "serviceTitle", reader)
                // For nullable properties, an absent key and an explicit null both leave null, and
                // nothing records which of the two happened.
                6 -> serviceThumbnail = nullableStringAdapter.fromJson(reader)
				7 -> calendarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"calendarId", "calendarId", reader)
				8 -> calendarTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"calendarTitle", "calendarTitle", reader)
				9 -> calendarThumbnail = nullableStringAdapter.fromJson(reader)
				10 -> inApp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"inApp", "inApp", reader)
                11 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"startDate", "startDate", reader)
                12 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"endDate", "endDate", reader)
                13 -> timeZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"timeZone", "timeZone", reader)
                14 -> {
					slotId = nullableStringAdapter.fromJson(reader)
					// Clears only bit 0x4000, the bit for property index 14, slotId. Reading
					// slotId even as JSON null counts as present, so the explicit null overrides
					// the default.
					mask0 = mask0 and 0xFFFFBFFF.toInt()
				}
				15 -> spots = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spots", "spots", reader)
				16 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
				17 -> originalPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"originalPrice", "originalPrice", reader)
				18 -> fee = nullableIntAdapter.fromJson(reader)
				19 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"currency", "currency", reader)
				20 -> comment = nullableStringAdapter.fromJson(reader)
				21 -> tickets = nullableListOfCartItemTicketResponseAdapter.fromJson(reader)
				22 -> company = nullableCompanyDetailsResponseAdapter.fromJson(reader)
				23 -> promoCode = nullablePromoCodeResponseAdapter.fromJson(reader)
			}
		}

		reader.endObject()

		// mask0 can only be -1 or this value. Equality means slotId was in the JSON, so every
		// argument is known and the plain constructor is enough.
		return if (mask0 == 0xFFFFBFFF.toInt()) {
			// The argument order must match the constructor's parameter order exactly. Required
			// values are unwrapped inline, and the first missing one in this order is the one
			// reported.
			CartItemDetailsResponse(
					id ?: throw Util.missingProperty("id", "id", reader),
                    expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader),
                    deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
                    companyId ?: throw Util.missingProperty("companyId", "companyId", reader),
                    serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader),
                    serviceTitle ?: throw Util.missingProperty("serviceTitle", "serviceTitle", reader),
                    serviceThumbnail,
                    calendarId ?: throw Util.missingProperty("calendarId", "calendarId", reader),
                    calendarTitle ?: throw Util.missingProperty("calendarTitle", "calendarTitle", reader),
                    calendarThumbnail,
                    inApp ?: throw Util.missingProperty("inApp", "inApp", reader),
                    startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
                    endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
                    timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader),
					slotId,
					spots ?: throw Util.missingProperty("spots", "spots", reader),
					price ?: throw Util.missingProperty("price", "price", reader),
					originalPrice ?: throw Util.missingProperty("originalPrice", "originalPrice", reader),
					fee,
					currency ?: throw Util.missingProperty("currency", "currency", reader),
					comment,
					tickets,
					company,
					promoCode)
		} else {
			// slotId was absent: the synthetic constructor applies its default value
			val localConstructor = this.constructorRef ?: CartItemDetailsResponse::class.java
					.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
							String::class.java,
							String::class.java, String::class.java, String::class.java, String::class.java,
							String::class.java, String::class.java, Boolean::class.java, String::class.java,
							String::class.java, String::class.java, String::class.java, Int::class.java,
							Int::class.java,
							Int::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
							List::class.java, CompanyDetailsResponse::class.java, PromoCodeResponse::class.java,
							Int::class.java,
							Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			// Reassigning each required local after its null check lets the compiler treat it as
			// non-null, and it reports missing properties in the same order as the direct branch.
			// This must happen before newInstance, which would otherwise receive nulls for
			// non-null parameters.
			id = id ?: throw Util.missingProperty("id", "id", reader)
			expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader)
			deepLink = deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader)
			companyId = companyId ?: throw Util.missingProperty("companyId", "companyId", reader)
			serviceId = serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader)
			serviceTitle = serviceTitle ?: throw Util.missingProperty("serviceTitle", "serviceTitle", reader)
			calendarId = calendarId ?: throw Util.missingProperty("calendarId", "calendarId", reader)
			calendarTitle = calendarTitle ?: throw Util.missingProperty("calendarTitle", "calendarTitle", reader)
			inApp = inApp ?: throw Util.missingProperty("inApp", "inApp", reader)
			startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader)
			endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader)
			timeZone = timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader)
			spots = spots ?: throw Util.missingProperty("spots", "spots", reader)
			price = price ?: throw Util.missingProperty("price", "price", reader)
			originalPrice = originalPrice ?: throw Util.missingProperty("originalPrice", "originalPrice", reader)
			currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
			// After the 24 properties come mask0, whose set bit tells the default-arguments
			// constructor to substitute slotId's default, and null for the marker parameter. The
			// argument count must match the parameter list passed to getDeclaredConstructor above.
			localConstructor.newInstance(
					id,
					expiresAt,
					deepLink,
					companyId,
					serviceId,
					serviceTitle,
					serviceThumbnail,
					calendarId,
					calendarTitle,
					calendarThumbnail,
                    inApp,
                    startDate,
                    endDate,
                    timeZone,
					slotId,
                    spots,
                    price,
                    originalPrice,
					fee,
                    currency,
					comment,
					tickets,
					company,
					promoCode,
					mask0,
					null
			)
		}
	}

	/**
	 * Writes every property under its JSON name. Nullable properties pass through their nullable
	 * adapters, and whether a null-valued name is emitted is left to the writer's own null
	 * handling.
	 */
	override fun toJson(writer: JsonWriter, value: CartItemDetailsResponse?) {
		if (value == null) {
			// Only the top-level value is rejected here. Nested nullable properties are still
			// written through their nullable adapters.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		// The name order matches the options table, so output read back by fromJson takes the same
		// branches.
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value.id)
		writer.name("expiresAt")
		stringAdapter.toJson(writer, value.expiresAt)
		writer.name("deepLink")
		stringAdapter.toJson(writer, value.deepLink)
		writer.name("companyId")
		stringAdapter.toJson(writer, value.companyId)
		writer.name("serviceId")
		stringAdapter.toJson(writer, value.serviceId)
		writer.name("serviceTitle")
		stringAdapter.toJson(writer, value.serviceTitle)
		writer.name("serviceThumbnail")
		nullableStringAdapter.toJson(writer, value.serviceThumbnail)
		writer.name("calendarId")
		stringAdapter.toJson(writer, value.calendarId)
		writer.name("calendarTitle")
		stringAdapter.toJson(writer, value.calendarTitle)
		writer.name("calendarThumbnail")
		nullableStringAdapter.toJson(writer, value.calendarThumbnail)
		writer.name("inApp")
		booleanAdapter.toJson(writer, value.inApp)
		writer.name("startDate")
		stringAdapter.toJson(writer, value.startDate)
		writer.name("endDate")
		stringAdapter.toJson(writer, value.endDate)
		writer.name("timeZone")
		stringAdapter.toJson(writer, value.timeZone)
		writer.name("slotId")
		// slotId is always written, so a value that round-trips through this adapter takes the
		// direct-constructor branch and never the default.
		nullableStringAdapter.toJson(writer, value.slotId)
		writer.name("spots")
		intAdapter.toJson(writer, value.spots)
		writer.name("price")
		intAdapter.toJson(writer, value.price)
		writer.name("originalPrice")
		intAdapter.toJson(writer, value.originalPrice)
		writer.name("fee")
		nullableIntAdapter.toJson(writer, value.fee)
		writer.name("currency")
		stringAdapter.toJson(writer, value.currency)
		writer.name("comment")
		nullableStringAdapter.toJson(writer, value.comment)
		writer.name("tickets")
		nullableListOfCartItemTicketResponseAdapter.toJson(writer, value.tickets)
		writer.name("company")
		nullableCompanyDetailsResponseAdapter.toJson(writer, value.company)
		writer.name("promoCode")
		nullablePromoCodeResponseAdapter.toJson(writer, value.promoCode)
		// Closes the object started by beginObject; every name above must be followed by exactly
		// one value for the writer to accept this.
		writer.endObject()
	}
}

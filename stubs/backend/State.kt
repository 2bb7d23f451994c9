// Stands in for the company's REST backend: the in-memory state behind every route of BackendServer.
package backend

import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.random.Random

class ApiError(val code: Int, message: String) : RuntimeException(message)

fun fail(code: Int, message: String): Nothing = throw ApiError(code, message)

class User(
    val id: String, val phone: String, var countryIsoCode: String?, var firstName: String, var lastName: String,
    var email: String? = null, var birthday: String? = null, var gender: String? = null, var imageId: String? = null,
    val roles: MutableMap<String, String> = linkedMapOf(),
)

class PhoneCode(val code: String, val expiresAt: Instant, var attemptsLeft: Int = 3, var verified: Boolean = false)
class Session(val userId: String, val expiresAt: Instant)
class Closure(val from: LocalDate, val until: LocalDate, val message: String?)

class Company(
    val id: String, val ownerId: String, var title: String, var zone: ZoneId, var imageId: String? = null,
    var description: String? = null, var tagline: String? = null, val contacts: MutableList<Pair<String, String>> = mutableListOf(),
    var latitude: Double = 0.0, var longitude: Double = 0.0, var address: String = "",
    var paymentOptionsType: String = "cash", var inAppInformationRequired: Boolean = false,
    var stripeEnabled: Boolean = false, var stripeInfoRequired: Boolean = true,
    val closures: MutableList<Closure> = mutableListOf(),
)

class DayHours(val dayOff: Boolean, val start: Instant?, val end: Instant?)

class Calendar(
    val id: String, val companyId: String, val type: String, var title: String, var step: Int,
    val serviceIds: MutableList<String> = mutableListOf(), var imageId: String? = null,
    /** Monday..Sunday; null is a day off. An end not after the start ends on the next day. */
    val weekly: Array<Pair<LocalTime, LocalTime>?> = arrayOfNulls(7),
    val overrides: MutableMap<LocalDate, DayHours> = mutableMapOf(),
)

class Ticket(val id: String, var title: String, var price: Int, var currency: String)

class Service(
    val id: String, val companyId: String, val type: String, val categoryId: String, val categoryTitle: String,
    val categoryIcon: String, var title: String, var description: String? = null, var price: Int = 0,
    var originalPrice: Int? = null, var currency: String = "eur", var duration: Int = 60,
    var minSpots: Int = 0, var maxSpots: Int = 0, var spotsTotal: Int = 0, var step: Int = 15,
    var color: Int = 0, var ticketTitle: String? = null, val tickets: MutableList<Ticket> = mutableListOf(),
)

class Client(
    val id: String, val companyId: String, var firstName: String, var lastName: String? = null,
    var phone: String? = null, var countryIsoCode: String? = null, var email: String? = null,
    var birthday: String? = null, var comment: String? = null, var imageId: String? = null,
    var autosync: Boolean = false, var updatedAt: Instant, var deletedAt: Instant? = null,
)

class SlotTicket(val id: String, val serviceTicketId: String, var price: Int, var currency: String)

class Slot(
    val id: String, val companyId: String, var calendarId: String, val serviceId: String, var start: Instant,
    var end: Instant, var spotCount: Int, var spotPrice: Int, var currency: String,
    val tickets: MutableList<SlotTicket> = mutableListOf(), var templateId: String? = null,
    var comment: String? = null, var cancelledAt: Instant? = null, var finishedAt: Instant? = null,
)

class Hist(val at: Instant, val from: String?, val to: String, val clientComment: String? = null, val companyComment: String? = null)

/** kind: "time" (a client booked for a time service), "slot" (a place in a slot) or "block" (blocked time). */
class Reservation(
    val id: String, val companyId: String, var calendarId: String, val kind: String, var serviceId: String?,
    var clientId: String?, var slotId: String?, var spots: Int, var start: Instant, var end: Instant,
    var status: String, var price: Int, var originalPrice: Int?, var currency: String, var reason: String? = null,
    var comment: String? = null, val clientInitiated: Boolean = false, val requestedAt: Instant,
    var templateId: String? = null, val history: MutableList<Hist> = mutableListOf(),
    var noShow: Boolean = false, var discount: Int = 0,
)

class PostPayment(val reservationId: String, val transactionId: String, val price: Int, val createdAt: Instant, var paidAt: Instant? = null)

class Review(
    val id: String, val companyId: String, val reservationId: String, val rating: Double, val text: String?,
    val at: Instant, val firstName: String, val lastName: String?, var status: String,
    val imageIds: MutableList<String> = mutableListOf(),
)

class Upload(val id: String, val userId: String, var bytes: ByteArray? = null, var contentType: String? = null, var confirmed: String? = null)
class Image(val id: String, val bytes: ByteArray, val contentType: String, val width: Int, val height: Int)
class PushToken(val token: String, val versionCode: Int, val agent: String)
class StripeState(val companyId: String, val redirectUrl: String, val code: String)

val CLOSED = setOf("rejected", "cancelled")
val KNOWN_STATUSES = setOf(
    "pending", "pendingPayment", "confirmed", "paid", "rejected", "cancelled",
    "failedPayment", "awaitingPayment", "missed", "reviewed", "finished",
)

/** All data of the stand-in backend. Every access goes through [BackendServer], which holds the lock. */
class BackendState(var clock: Clock = Clock.systemUTC(), seed: Long = System.nanoTime()) {
    val random = Random(seed)
    private val counters = mutableMapOf<String, Int>()
    val users = linkedMapOf<String, User>()
    val codes = mutableMapOf<String, PhoneCode>()
    val lastCodes = mutableMapOf<String, String>()
    val sessions = mutableMapOf<String, Session>()
    val refreshTokens = mutableMapOf<String, String>()
    val companies = linkedMapOf<String, Company>()
    val calendars = linkedMapOf<String, Calendar>()
    val services = linkedMapOf<String, Service>()
    val clients = linkedMapOf<String, Client>()
    val slots = linkedMapOf<String, Slot>()
    val reservations = linkedMapOf<String, Reservation>()
    /** slotId to (reservationId to check-in time). */
    val checkIns = mutableMapOf<String, MutableMap<String, Instant>>()
    val postPayments = linkedMapOf<String, PostPayment>()
    val reviews = linkedMapOf<String, Review>()
    val uploads = mutableMapOf<String, Upload>()
    val images = linkedMapOf<String, Image>()
    /** (userId, destination) to the registered tokens. */
    val pushTokens = mutableMapOf<Pair<String, String>, MutableMap<String, PushToken>>()
    val stripeStates = mutableMapOf<String, StripeState>()
    var accessTokenLifetimeHours = 24L

    fun newId(prefix: String): String = prefix + counters.merge(prefix, 1, Int::plus)
    fun nonce(length: Int = 24): String = (1..length).map { "abcdefghijklmnopqrstuvwxyz0123456789"[random.nextInt(36)] }.joinToString("")
    fun now(): Instant = clock.instant().truncatedTo(ChronoUnit.SECONDS)

    // Sessions

    fun issueTokens(userId: String): Map<String, Any?> {
        val access = "at_" + nonce()
        val refresh = "rt_" + nonce()
        val expiresAt = now().plus(accessTokenLifetimeHours, ChronoUnit.HOURS)
        sessions[access] = Session(userId, expiresAt)
        refreshTokens[refresh] = userId
        return mapOf("accessToken" to access, "expiresAt" to iso(expiresAt, ZoneId.of("UTC")), "refreshToken" to refresh)
    }

    fun userForToken(token: String?): User? {
        val s = token?.let { sessions[it] } ?: return null
        if (!now().isBefore(s.expiresAt)) return null
        return users[s.userId]
    }

    /** A session for the user with this phone, for tests that skip the SMS step; returns the access token. */
    fun accessTokenFor(phone: String): String =
        issueTokens(users.values.first { it.phone == phone }.id)["accessToken"] as String

    // Time

    fun zoneOf(companyId: String): ZoneId = companies.getValue(companyId).zone

    fun hours(cal: Calendar, date: LocalDate): DayHours {
        cal.overrides[date]?.let { return it }
        val zone = zoneOf(cal.companyId)
        val (s, e) = cal.weekly[date.dayOfWeek.value - 1] ?: return DayHours(true, null, null)
        val start = date.atTime(s).atZone(zone)
        val end = (if (e.isAfter(s)) date else date.plusDays(1)).atTime(e).atZone(zone)
        return DayHours(false, start.toInstant(), end.toInstant())
    }

    fun dayRange(date: LocalDate, zone: ZoneId): Pair<Instant, Instant> =
        date.atStartOfDay(zone).toInstant() to date.plusDays(1).atStartOfDay(zone).toInstant()

    // Derived values

    fun spotsTaken(slot: Slot): Int = reservations.values.filter { it.slotId == slot.id && it.status !in CLOSED }.sumOf { it.spots }

    fun isAppUser(phone: String?): Boolean = phone != null && users.values.any { it.phone == phone }

    /** Bookings and blocks that hold time in the calendar between [from] and [to]. */
    fun busy(calendarId: String, from: Instant, to: Instant, skip: Set<String> = emptySet()): List<Reservation> =
        reservations.values.filter {
            it.calendarId == calendarId && it.kind != "slot" && it.status !in CLOSED && it.id !in skip &&
                it.start.isBefore(to) && from.isBefore(it.end)
        }

    fun slotsBusy(calendarId: String, from: Instant, to: Instant, skip: Set<String> = emptySet()): List<Slot> =
        slots.values.filter {
            it.calendarId == calendarId && it.cancelledAt == null && it.id !in skip && it.start.isBefore(to) && from.isBefore(it.end)
        }

    fun setStatus(r: Reservation, to: String, clientComment: String? = null, companyComment: String? = null) {
        r.history += Hist(now(), r.status, to, clientComment, companyComment)
        r.status = to
    }

    /** The later members of a series, this one first. */
    fun series(r: Reservation, future: Boolean): List<Reservation> =
        if (!future || r.templateId == null) listOf(r)
        else listOf(r) + reservations.values.filter { it.templateId == r.templateId && it.id != r.id && it.start.isAfter(r.start) }

    fun series(s: Slot, future: Boolean): List<Slot> =
        if (!future || s.templateId == null) listOf(s)
        else listOf(s) + slots.values.filter { it.templateId == s.templateId && it.id != s.id && it.start.isAfter(s.start) }

    // Test and admin hooks (stub-only; the app never calls them)

    /** A client of the company pays the post-payment of this reservation. */
    fun markPaid(reservationId: String) {
        val p = postPayments[reservationId] ?: fail(404, "No payment was requested for this reservation")
        val r = reservations.getValue(reservationId)
        if (p.paidAt != null) fail(409, "The reservation is already paid")
        p.paidAt = now()
        setStatus(r, "paid")
    }

    /** A client asks for a booking (time service or slot); the company has to confirm it. */
    fun clientRequest(companyId: String, serviceId: String, clientId: String, start: Instant?, calendarId: String?, slotId: String?, spots: Int, comment: String?): Reservation {
        val service = services[serviceId]?.takeIf { it.companyId == companyId } ?: fail(404, "Service not found")
        clients[clientId]?.takeIf { it.companyId == companyId && it.deletedAt == null } ?: fail(404, "Client not found")
        val r = if (slotId != null) {
            val slot = slots[slotId]?.takeIf { it.companyId == companyId } ?: fail(404, "Slot not found")
            if (slot.spotCount - spotsTaken(slot) < spots) fail(409, "Not enough free spots")
            Reservation(newId("r"), companyId, slot.calendarId, "slot", slot.serviceId, clientId, slot.id, spots, slot.start, slot.end,
                "pending", slot.spotPrice * spots, slot.spotPrice * spots, slot.currency, requestedAt = now(), clientInitiated = true)
        } else {
            val cal = (if (calendarId != null) calendars[calendarId] else calendars.values.firstOrNull { service.id in it.serviceIds })
                ?.takeIf { it.companyId == companyId } ?: fail(404, "Calendar not found")
            val from = start ?: fail(400, "startDate is required")
            val to = from.plus(service.duration.toLong(), ChronoUnit.MINUTES)
            if (busy(cal.id, from, to).isNotEmpty()) fail(409, "The time is already taken")
            Reservation(newId("r"), companyId, cal.id, "time", service.id, clientId, null, 1, from, to, "pending",
                service.price, service.originalPrice ?: service.price, service.currency, requestedAt = now(), clientInitiated = true)
        }
        r.history += Hist(now(), null, "pending", clientComment = comment)
        reservations[r.id] = r
        return r
    }

    /** A client reviews a finished reservation; the review shows once approved. */
    fun addReview(reservationId: String, rating: Double, text: String?, status: String = "approved"): Review {
        val r = reservations[reservationId] ?: fail(404, "Reservation not found")
        if (r.status !in setOf("finished", "paid")) fail(409, "Only finished reservations can be reviewed")
        val client = r.clientId?.let { clients[it] } ?: fail(409, "The reservation has no client")
        val review = Review(newId("rv"), r.companyId, r.id, rating, text, now(), client.firstName, client.lastName, status)
        reviews[review.id] = review
        setStatus(r, "reviewed")
        return review
    }

    companion object {
        fun iso(i: Instant, zone: ZoneId): String = i.atZone(zone).toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

        fun parseInstant(s: String?, field: String): Instant {
            if (s == null) fail(400, "$field is required")
            return try {
                OffsetDateTime.parse(s).toInstant()
            } catch (e: Exception) {
                try { Instant.parse(s) } catch (e2: Exception) { fail(400, "$field is not an ISO-8601 date-time: $s") }
            }
        }

        fun parseDate(s: String?, field: String): LocalDate {
            if (s == null) fail(400, "$field is required")
            return try {
                LocalDate.parse(s)
            } catch (e: Exception) {
                try { OffsetDateTime.parse(s).toLocalDate() } catch (e2: Exception) { fail(400, "$field is not a yyyy-MM-dd date: $s") }
            }
        }
    }
}

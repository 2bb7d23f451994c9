// Stands in for the company's REST backend: turns the state into the JSON the app's Moshi adapters read
// (names as in lv.chi.data.model; nulls are left out).
package backend

import backend.BackendState.Companion.iso
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

fun Call.zone(companyId: String): ZoneId = st.zoneOf(companyId)
fun Call.at(i: Instant?, companyId: String): String? = i?.let { iso(it, zone(companyId)) }
fun link(companyId: String, vararg rest: String) = "/business/$companyId/" + rest.joinToString("/")

// Access checks: a user sees only companies they belong to.

fun Call.company(id: String = p("company_id")): Company {
    val c = st.companies[id]
    if (c == null || me.roles[c.id] == null) fail(404, "Company not found")
    return c
}

fun Call.reservation(id: String, companyId: String? = null): Reservation {
    val r = st.reservations[id]
    if (r == null || me.roles[r.companyId] == null || (companyId != null && r.companyId != companyId)) fail(404, "Reservation not found")
    return r
}

fun Call.slot(c: Company, id: String = p("slot_id")): Slot =
    st.slots[id]?.takeIf { it.companyId == c.id } ?: fail(404, "Slot not found")

fun Call.calendar(c: Company, id: String?): Calendar =
    id?.let { st.calendars[it] }?.takeIf { it.companyId == c.id } ?: fail(404, "Calendar not found")

fun Call.service(c: Company, id: String?): Service =
    id?.let { st.services[it] }?.takeIf { it.companyId == c.id } ?: fail(404, "Service not found")

fun Call.client(c: Company, id: String?): Client =
    id?.let { st.clients[it] }?.takeIf { it.companyId == c.id && it.deletedAt == null } ?: fail(404, "Client not found or deleted")

// Users and images

fun Call.imageJson(id: String?): Map<String, Any?>? = id?.let { st.images[it] }?.let {
    mapOf("id" to it.id, "url" to "$base/images/${it.id}", "thumbnail" to "$base/images/${it.id}/thumb", "width" to it.width, "height" to it.height)
}

fun Call.userJson(u: User) = mapOf(
    "id" to u.id, "phoneNumber" to u.phone, "firstName" to u.firstName, "lastName" to u.lastName, "email" to u.email,
    "role" to 0, "birthday" to u.birthday, "feedGenderPreference" to u.gender, "image" to imageJson(u.imageId),
    "ownedCompanies" to u.roles.filterValues { it == "owner" }.keys.toList(),
)

// Company, calendars, services

fun Call.serviceJson(s: Service) = mapOf(
    "id" to s.id, "type" to s.type, "deepLink" to link(s.companyId, "services", s.id),
    "category" to mapOf("id" to s.categoryId, "deepLink" to "/categories/${s.categoryId}", "title" to s.categoryTitle, "icon" to s.categoryIcon),
    "companyId" to s.companyId, "title" to s.title, "description" to s.description, "ticketTitle" to s.ticketTitle,
    "genderPreference" to "both", "price" to s.price, "originalPrice" to s.originalPrice, "currency" to s.currency,
    "duration" to s.duration, "spotsTotal" to s.spotsTotal, "minSpotsPerUser" to s.minSpots, "maxSpotsPerUser" to s.maxSpots,
    "step" to s.step, "singleTicket" to (s.tickets.size == 1), "scheduleColor" to s.color, "serviceId" to s.id,
)

fun Call.calendarJson(c: Calendar, withServices: Boolean = true) = mapOf(
    "id" to c.id, "type" to c.type, "title" to c.title, "image" to imageJson(c.imageId), "step" to c.step,
    "services" to if (withServices) c.serviceIds.mapNotNull { st.services[it] }.map { serviceJson(it) } else null,
)

fun Call.ticketJson(t: Ticket) = mapOf("id" to t.id, "title" to t.title, "price" to t.price, "currency" to t.currency)

fun Call.workHourJson(cal: Calendar, date: LocalDate): Map<String, Any?> {
    val h = st.hours(cal, date)
    return mapOf("dayOff" to h.dayOff, "start" to at(h.start, cal.companyId), "end" to at(h.end, cal.companyId), "timeZone" to zone(cal.companyId).id)
}

// Schedule items

fun Call.scheduleReservationJson(r: Reservation): Map<String, Any?> {
    val service = r.serviceId?.let { st.services[it] }
    val client = r.clientId?.let { st.clients[it] }
    return mapOf(
        "id" to r.id, "deepLink" to link(r.companyId, "reservations", r.id), "start" to at(r.start, r.companyId),
        "end" to at(r.end, r.companyId), "timeZone" to zone(r.companyId).id, "title" to service?.title,
        "clientFirstName" to client?.firstName, "clientLastName" to client?.lastName, "reason" to r.reason,
        "status" to r.status, "color" to (service?.color ?: 0),
    )
}

fun Call.scheduleSlotJson(s: Slot) = mapOf(
    "id" to s.id, "deepLink" to link(s.companyId, "slots", s.id), "start" to at(s.start, s.companyId),
    "end" to at(s.end, s.companyId), "timeZone" to zone(s.companyId).id, "title" to st.services[s.serviceId]?.title,
    "color" to (st.services[s.serviceId]?.color ?: 0), "spotsTotal" to s.spotCount, "spotsTaken" to st.spotsTaken(s),
)

// Clients

fun Call.shortClientJson(c: Client) = mapOf(
    "id" to c.id, "deepLink" to link(c.companyId, "clients", c.id), "firstName" to c.firstName, "lastName" to c.lastName,
    "phoneNumber" to c.phone, "countryIsoCode" to c.countryIsoCode, "email" to c.email,
    "thumbnail" to imageJson(c.imageId)?.get("thumbnail"), "isDrarotorUser" to st.isAppUser(c.phone),
    "deletedAt" to at(c.deletedAt, c.companyId),
)

fun Call.clientReservations(c: Client): List<Reservation> =
    st.reservations.values.filter { it.clientId == c.id }.sortedByDescending { it.start }

fun Call.clientJson(c: Client, withReservations: Boolean = true) = mapOf(
    "autosyncEnabled" to c.autosync, "id" to c.id, "deepLink" to link(c.companyId, "clients", c.id),
    "firstName" to c.firstName, "lastName" to c.lastName, "phoneNumber" to c.phone, "countryIsoCode" to c.countryIsoCode,
    "email" to c.email, "birthday" to c.birthday, "image" to imageJson(c.imageId), "isDrarotorUser" to st.isAppUser(c.phone),
    "comment" to c.comment,
    "lastVisitDate" to at(clientReservations(c).filter { it.status in setOf("finished", "paid", "reviewed", "awaitingPayment") }.maxOfOrNull { it.start }, c.companyId),
    "reservations" to if (withReservations) clientReservations(c).map { clientReservationJson(it) } else null,
    "reservationsDeepLink" to link(c.companyId, "clients", c.id, "reservations"),
)

fun Call.clientReservationJson(r: Reservation) = mapOf(
    "id" to r.id, "deepLink" to link(r.companyId, "reservations", r.id), "startDate" to at(r.start, r.companyId),
    "endDate" to at(r.end, r.companyId), "requestedAt" to at(r.requestedAt, r.companyId), "timeZone" to zone(r.companyId).id,
    "status" to r.status, "serviceTitle" to (r.serviceId?.let { st.services[it]?.title } ?: ""),
    "calendarTitle" to (st.calendars[r.calendarId]?.title ?: ""),
    "isDrarotorUser" to st.isAppUser(r.clientId?.let { st.clients[it]?.phone }),
)

// Reservations and slots in lists

fun Call.companyReservationJson(r: Reservation): Map<String, Any?> {
    val client = r.clientId?.let { st.clients[it] }
    return mapOf(
        "id" to r.id, "deepLink" to link(r.companyId, "reservations", r.id), "requestedAt" to at(r.requestedAt, r.companyId),
        "startDate" to at(r.start, r.companyId), "endDate" to at(r.end, r.companyId), "status" to r.status,
        "serviceTitle" to (r.serviceId?.let { st.services[it]?.title } ?: r.reason ?: ""),
        "calendarTitle" to (st.calendars[r.calendarId]?.title ?: ""), "clientFirstName" to client?.firstName,
        "clientLastName" to client?.lastName, "timeZone" to zone(r.companyId).id, "isDrarotorUser" to st.isAppUser(client?.phone),
    )
}

fun Call.slotJson(s: Slot) = mapOf(
    "id" to s.id, "deepLink" to link(s.companyId, "slots", s.id), "startDate" to at(s.start, s.companyId),
    "endDate" to at(s.end, s.companyId), "timeZone" to zone(s.companyId).id, "cancelledAt" to at(s.cancelledAt, s.companyId),
    "finishedAt" to at(s.finishedAt, s.companyId), "spotsCount" to s.spotCount, "spotsTaken" to st.spotsTaken(s),
    "serviceTitle" to (st.services[s.serviceId]?.title ?: ""), "calendarTitle" to (st.calendars[s.calendarId]?.title ?: ""),
)

fun slotStatus(s: Slot) = when { s.cancelledAt != null -> "rejected"; s.finishedAt != null -> "finished"; else -> "confirmed" }

fun Call.historyJson(h: Hist, companyId: String) = mapOf(
    "timestamp" to at(h.at, companyId), "to" to h.to, "from" to h.from, "clientComment" to h.clientComment, "companyComment" to h.companyComment,
)

fun Call.postPaymentJson(p: PostPayment): Map<String, Any?> {
    val r = st.reservations.getValue(p.reservationId)
    val cal = st.calendars[r.calendarId]
    return mapOf(
        "transactionId" to p.transactionId,
        "reservations" to listOf(mapOf(
            "id" to r.id, "type" to (if (r.kind == "slot") "slot" else "time"), "startDate" to at(r.start, r.companyId),
            "endDate" to at(r.end, r.companyId), "timeZone" to zone(r.companyId).id, "status" to r.status, "price" to p.price,
            "originalPrice" to (r.originalPrice ?: r.price), "currency" to r.currency, "spots" to r.spots,
            "serviceTitle" to (r.serviceId?.let { st.services[it]?.title } ?: ""),
            "companyTitle" to st.companies.getValue(r.companyId).title, "calendarTitle" to (cal?.title ?: ""),
            "calendarImage" to imageJson(cal?.imageId)?.get("thumbnail"), "tickets" to emptyList<Any>(),
        )),
    )
}

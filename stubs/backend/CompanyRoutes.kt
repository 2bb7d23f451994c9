// Stands in for the company's REST backend: company details, reviews, calendars with their work hours,
// services and tickets, the day schedule, and the company's clients (soft delete, incremental sync).
package backend

import backend.BackendState.Companion.parseDate
import backend.BackendState.Companion.parseInstant

fun BackendServer.companyRoutes() {
    route("GET", "/api/companies/{company_id}") {
        val c = company()
        mapOf(
            "id" to c.id, "ownerId" to c.ownerId, "deepLink" to "/business/${c.id}", "title" to c.title,
            "image" to (imageJson(c.imageId) ?: fail(500, "The company has no image")), "description" to c.description,
            "tagline" to c.tagline, "contacts" to c.contacts.map { (type, value) -> mapOf("type" to type, "value" to value) },
            "timeZone" to c.zone.id, "latitude" to c.latitude, "longitude" to c.longitude, "address" to c.address,
            "services" to st.services.values.filter { it.companyId == c.id }.map { serviceJson(it) },
            "calendars" to st.calendars.values.filter { it.companyId == c.id }.map { calendarJson(it) },
            "paymentOptionsType" to c.paymentOptionsType, "inAppInformationRequired" to c.inAppInformationRequired,
            "stripeEnabled" to c.stripeEnabled,
        )
    }
    route("GET", "/api/companies/{company_id}/reviews") {
        val c = company()
        st.reviews.values.filter { it.companyId == c.id && it.status == "approved" }.sortedByDescending { it.at }.map {
            mapOf("deepLink" to link(c.id, "reviews", it.id), "id" to it.id, "images" to emptyList<Any>(), "rating" to it.rating,
                "text" to it.text, "timestamp" to at(it.at, c.id), "userFirstName" to it.firstName, "userLastName" to it.lastName)
        }
    }
    route("GET", "/api/v3/companies/{company_id}/schedule") {
        val c = company()
        val date = parseDate(query["date"], "date")
        val (from, to) = st.dayRange(date, c.zone)
        st.calendars.values.filter { it.companyId == c.id }.map { cal ->
            mapOf(
                "calendarId" to cal.id, "type" to cal.type, "workHours" to listOf(workHourJson(cal, date)),
                "reservations" to st.busy(cal.id, from, to).filter { it.status in KNOWN_STATUSES }.sortedBy { it.start }.map { scheduleReservationJson(it) },
                "slots" to st.slotsBusy(cal.id, from, to).sortedBy { it.start }.map { scheduleSlotJson(it) },
            )
        }
    }
    route("GET", "/api/companies/{company_id}/calendars") {
        val c = company()
        val all = st.calendars.values.filter { it.companyId == c.id }
        val type = query["type"]
        when {
            type == null || type.isEmpty() -> all
            type == "time" || type == "slot" -> all.filter { it.type == type }
            else -> all.filter { it.id == type }.ifEmpty { all }
        }.map { calendarJson(it) }
    }
    route("GET", "/api/companies/{company_id}/calendars/{calendar_id}/services") {
        val c = company()
        calendar(c, p("calendar_id")).serviceIds.mapNotNull { st.services[it] }.map { serviceJson(it) }
    }
    route("GET", "/api/companies/{company_id}/services/{service_id}/tickets") {
        val c = company()
        service(c, p("service_id")).tickets.map { ticketJson(it) }
    }
    route("GET", "/api/companies/{company_id}/services/{service_id}/calendars") {
        val c = company()
        val id = p("service_id")
        val all = st.calendars.values.filter { it.companyId == c.id }
        if (id == "time" || id == "slot") all.filter { it.type == id }.map { calendarJson(it) }
        else all.filter { service(c, id).id in it.serviceIds }.map { calendarJson(it) }
    }
    route("POST", "/api/companies/{company_id}/calendars/{calendar_id}/hours") {
        val c = company()
        if (me.roles[c.id] == "worker") fail(403, "Only the owner or an admin can change work hours")
        val cal = calendar(c, p("calendar_id"))
        val dateText = body.reqStr("date")
        val date = runCatching { parseInstant(dateText, "date").atZone(c.zone).toLocalDate() }.getOrElse { parseDate(dateText, "date") }
        val dayOff = body.bool("dayOff") ?: fail(400, "dayOff is required")
        val hours = if (dayOff) DayHours(true, null, null) else {
            val start = parseInstant(body.str("start"), "start")
            val end = parseInstant(body.str("end"), "end")
            if (!end.isAfter(start)) fail(400, "The end of the work day must be after its start")
            DayHours(false, start, end)
        }
        val (from, to) = st.dayRange(date, c.zone)
        val old = st.hours(cal, date)
        val lo = minOf(from, old.start ?: from)
        val hi = maxOf(to, old.end ?: to)
        val booked = (st.busy(cal.id, lo, hi).map { it.start to it.end } + st.slotsBusy(cal.id, lo, hi).map { it.start to it.end })
            .filter { (s, _) -> (!s.isBefore(from) && s.isBefore(to)) || (old.start != null && !s.isBefore(old.start) && s.isBefore(old.end)) }
        if (booked.any { (s, e) -> hours.dayOff || s.isBefore(hours.start) || e.isAfter(hours.end) })
            fail(409, "There are appointments outside the new work hours")
        cal.overrides[date] = hours
        mapOf("date" to dateText, "start" to body.str("start"), "end" to body.str("end"), "dayOff" to dayOff)
    }

    // Clients

    route("GET", "/api/companies/{company_id}/clients") {
        val c = company()
        val from = query["from"]?.takeIf { it.isNotEmpty() }?.let { parseInstant(it, "from").truncatedTo(java.time.temporal.ChronoUnit.SECONDS) }
        st.clients.values.filter { it.companyId == c.id }
            .filter { if (from == null) it.deletedAt == null else !it.updatedAt.isBefore(from) }
            .map { shortClientJson(it) }
    }
    route("GET", "/api/companies/{company_id}/clients/{client_id}") {
        val c = company()
        val client = st.clients[p("client_id")]?.takeIf { it.companyId == c.id } ?: fail(404, "Client not found")
        if (client.deletedAt != null) fail(404, "The client was deleted")
        clientJson(client)
    }
    route("POST", "/api/companies/{company_id}/clients") {
        val c = company()
        val client = Client(st.newId("cl"), c.id, "", updatedAt = st.now())
        fillClient(client)
        st.clients[client.id] = client
        clientJson(client)
    }
    route("PUT", "/api/companies/{company_id}/clients/{client_id}") {
        val client = client(company(), p("client_id"))
        fillClient(client)
        clientJson(client)
    }
    route("DELETE", "/api/companies/{company_id}/clients/{client_id}") {
        val client = client(company(), p("client_id"))
        client.deletedAt = st.now()
        client.updatedAt = st.now()
        null
    }
    route("GET", "/api/companies/{company_id}/clients/{client_id}/reservations") {
        val c = company()
        val client = st.clients[p("client_id")]?.takeIf { it.companyId == c.id } ?: fail(404, "Client not found")
        clientReservations(client).map { clientReservationJson(it) }
    }
}

private fun Call.fillClient(client: Client) {
    val firstName = body.reqStr("firstName").trim()
    if (firstName.isEmpty()) fail(400, "Enter the client's first name")
    val email = body.str("email")?.trim()?.takeIf { it.isNotEmpty() }
    if (email != null && !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) fail(400, "Enter a valid e-mail address")
    val birthday = body.str("birthday")?.takeIf { it.isNotEmpty() }
    birthday?.let { parseInstant(it, "birthday") }
    client.firstName = firstName
    client.lastName = body.str("lastName")
    client.phone = body.str("phoneNumber")?.takeIf { it.isNotBlank() }
    client.countryIsoCode = body.str("countryIsoCode")
    client.email = email
    client.birthday = birthday
    client.comment = body.str("comment")
    client.updatedAt = st.now()
}

// Stands in for the company's REST backend: group slots (create, edit, copy, cancel, finish, repeat
// series), the clients booked in them, check-ins and the participants PDF.
package backend

import backend.BackendState.Companion.parseDate
import backend.BackendState.Companion.parseInstant
import java.text.Normalizer
import java.time.Duration
import java.time.temporal.ChronoUnit

fun BackendServer.slotRoutes() {
    route("GET", "/api/companies/{company_id}/slots") {
        val c = company()
        val (from, to) = st.dayRange(parseDate(query["date"], "date"), c.zone)
        st.slots.values.filter { it.companyId == c.id && !it.start.isBefore(from) && it.start.isBefore(to) }.sortedBy { it.start }.map { slotJson(it) }
    }
    route("POST", "/api/companies/{company_id}/slots/copy") {
        val c = company()
        val fromDate = parseDate(body.reqStr("fromDate"), "fromDate")
        val toDate = parseDate(body.reqStr("toDate"), "toDate")
        if (fromDate == toDate) fail(400, "Choose another day to copy to")
        val calendarId = body.str("calendarId")?.also { calendar(c, it) }
        val (from, to) = st.dayRange(fromDate, c.zone)
        val source = st.slots.values.filter {
            it.companyId == c.id && it.cancelledAt == null && !it.start.isBefore(from) && it.start.isBefore(to) && (calendarId == null || it.calendarId == calendarId)
        }.sortedBy { it.start }
        if (source.isEmpty()) fail(400, "There are no slots to copy on $fromDate")
        val copies = source.map { s ->
            val start = toDate.atTime(s.start.atZone(c.zone).toLocalTime()).atZone(c.zone).toInstant()
            val end = start.plus(Duration.between(s.start, s.end))
            checkFree(st.calendars.getValue(s.calendarId), start, end, emptySet(), inHours = false)
            Slot(st.newId("sl"), c.id, s.calendarId, s.serviceId, start, end, s.spotCount, s.spotPrice, s.currency, comment = s.comment).also { copy ->
                s.tickets.forEach { copy.tickets += SlotTicket(st.newId("st"), it.serviceTicketId, it.price, it.currency) }
            }
        }
        copies.forEach { st.slots[it.id] = it }
        null
    }
    route("GET", "/api/companies/{company_id}/slots/{slot_id}") {
        val c = company()
        slotDetails(slot(c))
    }
    route("POST", "/api/companies/{company_id}/slots") {
        val c = company()
        val cal = calendar(c, body.reqStr("calendarId"))
        if (cal.type != "slot") fail(400, "Slots can only be added to a group calendar")
        val service = service(c, body.reqStr("serviceId"))
        if (service.id !in cal.serviceIds) fail(400, "${service.title} is not offered in ${cal.title}")
        val duration = (body.int("duration")?.takeIf { it > 0 } ?: service.duration).toLong()
        val spotCount = body.int("spotCount") ?: service.spotsTotal
        if (spotCount <= 0) fail(400, "A slot needs at least one spot")
        val spotPrice = body.int("spotPrice") ?: service.price
        val starts = occurrences(parseInstant(body.str("startDate"), "startDate"), c.zone, body.obj("repeatRules"))
        starts.forEach { checkFree(cal, it, it.plus(duration, ChronoUnit.MINUTES), emptySet(), inHours = false) }
        val template = if (starts.size > 1) st.newId("tpl") else null
        val created = starts.map { start ->
            Slot(st.newId("sl"), c.id, cal.id, service.id, start, start.plus(duration, ChronoUnit.MINUTES), spotCount, spotPrice,
                service.currency, templateId = template).also { it.tickets += ticketsFor(it, service, creating = true); st.slots[it.id] = it }
        }
        mapOf("id" to created.first().id, "deepLink" to link(c.id, "slots", created.first().id))
    }
    route("PUT", "/api/companies/{company_id}/slots/{slot_id}") {
        val c = company()
        val s = slot(c)
        if (s.cancelledAt != null || s.finishedAt != null) fail(409, "A cancelled or finished slot cannot be changed")
        val cal = calendar(c, body.str("calendarId") ?: s.calendarId)
        if (cal.type != "slot") fail(400, "Slots can only be in a group calendar")
        val start = parseInstant(body.str("startDate"), "startDate")
        val duration = body.int("duration")?.takeIf { it > 0 }?.toLong() ?: Duration.between(s.start, s.end).toMinutes()
        val shift = Duration.between(s.start, start)
        val targets = st.series(s, body.bool("updateFutureSlots") == true).filter { it.cancelledAt == null && it.finishedAt == null }
        val skip = targets.map { it.id }.toSet()
        val service = st.services.getValue(s.serviceId)
        val tickets = targets.associateWith { ticketsFor(it, service, creating = false) }
        for (t in targets) {
            val taken = st.spotsTaken(t)
            body.int("spotCount")?.let { if (it < taken) fail(409, "${t.start.atZone(c.zone).toLocalDate()}: $taken spots are already booked") }
            t.start.plus(shift).let { checkFree(cal, it, it.plus(duration, ChronoUnit.MINUTES), skip, inHours = false) }
        }
        for (t in targets) {
            t.calendarId = cal.id
            t.start = t.start.plus(shift)
            t.end = t.start.plus(duration, ChronoUnit.MINUTES)
            body.int("spotCount")?.let { t.spotCount = it }
            body.int("spotPrice")?.let { t.spotPrice = it }
            t.tickets.clear()
            t.tickets += tickets.getValue(t)
            st.reservations.values.filter { it.slotId == t.id }.forEach { it.calendarId = t.calendarId; it.start = t.start; it.end = t.end }
        }
        mapOf("id" to s.id, "deepLink" to link(c.id, "slots", s.id))
    }
    route("POST", "/api/companies/{company_id}/slots/{slot_id}/cancel") {
        val c = company()
        val s = slot(c)
        if (s.cancelledAt != null) fail(409, "The slot is already cancelled")
        if (s.finishedAt != null) fail(409, "A finished slot cannot be cancelled")
        val comment = body.reqStr("comment")
        for (t in st.series(s, body.bool("cancelFutureSlots") == true).filter { it.cancelledAt == null && it.finishedAt == null }) {
            t.cancelledAt = st.now()
            t.comment = comment
            st.reservations.values.filter { it.slotId == t.id && it.status !in CLOSED }.forEach { st.setStatus(it, "rejected", companyComment = comment) }
            st.checkIns.remove(t.id)
        }
        null
    }
    route("GET", "/api/companies/{company_id}/slots/{slot_id}/reservations/checkins") {
        val c = company()
        val s = slot(c)
        st.checkIns[s.id].orEmpty().map { (rid, at) ->
            mapOf("calendarSlotId" to s.id, "clientId" to (st.reservations[rid]?.clientId ?: ""), "reservationId" to rid, "updatedAt" to at(at, c.id))
        }
    }
    route("POST", "/api/companies/{company_id}/slots/{slot_id}/reservations/checkins") {
        val c = company()
        val s = slot(c)
        val r = reservation(body.reqStr("reservationId"), c.id)
        if (r.slotId != s.id || r.status in CLOSED) fail(404, "The client is not booked in this slot")
        val checkIns = st.checkIns.getOrPut(s.id) { linkedMapOf() }
        if (body.bool("checkedIn") ?: fail(400, "checkedIn is required")) checkIns[r.id] = st.now() else checkIns.remove(r.id)
        null
    }
    route("GET", "/api/companies/{company_id}/slots/{slot_id}/reservations") {
        val c = company()
        slotReservations(slot(c)).map { slotReservationJson(it) }
    }
    route("GET", "/api/companies/{company_id}/slots/{slot_id}/reservations/pdf") {
        val c = company()
        val s = slot(c)
        val z = c.zone
        val lines = listOf(
            "${c.title} - ${st.services[s.serviceId]?.title ?: ""}",
            "${st.calendars[s.calendarId]?.title ?: ""}, ${s.start.atZone(z).toLocalDate()} ${s.start.atZone(z).toLocalTime()}-${s.end.atZone(z).toLocalTime()}",
            "Spots: ${st.spotsTaken(s)} of ${s.spotCount}", "",
        ) + slotReservations(s).mapIndexed { i, r ->
            val cl = st.clients[r.clientId]
            val checked = if (st.checkIns[s.id]?.containsKey(r.id) == true) "checked in" else ""
            listOf("${i + 1}. ${cl?.firstName ?: ""} ${cl?.lastName ?: ""}".trim(), cl?.phone ?: "", "spots: ${r.spots}", r.status, checked)
                .filter { it.isNotEmpty() }.joinToString("   ")
        }
        Raw(pdf(lines), "application/pdf")
    }
    route("PUT", "/api/companies/{company_id}/slots/{slot_id}/reservations/{reservation_id}") {
        val c = company()
        val s = slot(c)
        val r = reservation(p("reservation_id"), c.id)
        if (r.slotId != s.id || r.status in CLOSED) fail(404, "The client is not booked in this slot")
        if (s.cancelledAt != null || s.finishedAt != null) fail(409, "The slot is cancelled or finished")
        val spots = body.reqInt("spots")
        checkSpots(s, spots, r.spots)
        r.spots = spots
        r.price = s.spotPrice * spots
        r.originalPrice = r.price
        null
    }
    route("POST", "/api/companies/{company_id}/slots/{slot_id}/finish") {
        val c = company()
        val s = slot(c)
        if (s.cancelledAt != null) fail(409, "A cancelled slot cannot be finished")
        if (s.finishedAt != null) fail(409, "The slot is already finished")
        val items = body.list("reservations") ?: fail(400, "reservations is required")
        @Suppress("UNCHECKED_CAST")
        val checkouts = items.map { it as? Map<String, Any?> ?: fail(400, "reservations must hold objects") }.map { item ->
            val r = reservation(item.reqStr("id"), c.id)
            if (r.slotId != s.id) fail(400, "${r.id} is not booked in this slot")
            val price = item.reqInt("price")
            if (price < 0) fail(400, "The price cannot be negative")
            Triple(r, item.bool("noShow") == true, price)
        }
        for ((r, noShow, price) in checkouts) {
            if (r.status !in setOf("confirmed", "paid")) continue
            if (r.originalPrice == null) r.originalPrice = r.price
            r.price = price
            r.noShow = noShow
            st.setStatus(r, if (noShow) "missed" else "finished")
        }
        s.finishedAt = st.now()
        null
    }
}

/** Slot tickets from the request's tickets (ticketId names a service ticket or a slot ticket); without any, unchanged (a new slot: the service's own). */
private fun Call.ticketsFor(slot: Slot, service: Service, creating: Boolean): List<SlotTicket> {
    if (!body.containsKey("tickets"))
        return if (creating) service.tickets.map { SlotTicket(st.newId("st"), it.id, it.price, it.currency) } else slot.tickets.toList()
    @Suppress("UNCHECKED_CAST")
    val items = body.list("tickets")?.map { it as? Map<String, Any?> ?: fail(400, "tickets must hold objects") }.orEmpty()
    val slotTickets = st.slots.values.asSequence().flatMap { it.tickets }
    return items.map { t ->
        val ref = t.str("slotTicketId")?.takeIf { id -> service.tickets.none { it.id == id } }
            ?.let { id -> slotTickets.firstOrNull { it.id == id } ?: fail(404, "Unknown slot ticket $id") }
        val ticketId = t.str("ticketId")
        val serviceTicket = (ticketId ?: ref?.serviceTicketId).let { id -> service.tickets.firstOrNull { it.id == id } }
            ?: slotTickets.firstOrNull { it.id == ticketId }?.let { own -> service.tickets.firstOrNull { it.id == own.serviceTicketId } }
            ?: fail(400, "Unknown ticket ${ticketId ?: ""}")
        val price = t.reqInt("price")
        if (price < 0) fail(400, "A ticket price cannot be negative")
        val id = slot.tickets.firstOrNull { it.serviceTicketId == serviceTicket.id }?.id ?: st.newId("st")
        SlotTicket(id, serviceTicket.id, price, serviceTicket.currency)
    }
}

private fun Call.slotReservations(s: Slot) =
    st.reservations.values.filter { it.slotId == s.id && it.status !in CLOSED }.sortedBy { it.requestedAt }

private fun Call.slotReservationJson(r: Reservation): Map<String, Any?> {
    val cl = st.clients[r.clientId] ?: fail(500, "Missing client ${r.clientId}")
    return mapOf(
        "clientId" to cl.id, "firstName" to cl.firstName, "lastName" to cl.lastName, "thumbnail" to imageJson(cl.imageId)?.get("thumbnail"),
        "isDrarotorUser" to st.isAppUser(cl.phone), "deepLink" to link(r.companyId, "reservations", r.id), "phoneNumber" to cl.phone,
        "countryIseCode" to cl.countryIsoCode, "email" to cl.email, "reservationId" to r.id, "status" to r.status,
        "requestedAt" to at(r.requestedAt, r.companyId), "spotsReserved" to r.spots,
        "comment" to r.history.firstNotNullOfOrNull { it.clientComment }, "clientInitiated" to r.clientInitiated,
        "isFirstVisit" to st.reservations.values.none { it.clientId == cl.id && it.id != r.id && it.start.isBefore(r.start) && it.status in setOf("finished", "paid", "reviewed", "awaitingPayment") },
        "price" to r.price, "originalPrice" to r.originalPrice, "currency" to r.currency, "tickets" to emptyList<Any>(),
    )
}

private fun Call.slotDetails(s: Slot): Map<String, Any?> {
    val cal = st.calendars.getValue(s.calendarId)
    val service = st.services.getValue(s.serviceId)
    val z = zone(s.companyId)
    val date = s.start.atZone(z).toLocalDate()
    val (from, to) = st.dayRange(date, z)
    return mapOf(
        "id" to s.id, "templateId" to s.templateId, "startDate" to at(s.start, s.companyId), "endDate" to at(s.end, s.companyId),
        "timeZone" to z.id, "finishedAt" to at(s.finishedAt, s.companyId), "cancelledAt" to at(s.cancelledAt, s.companyId),
        "spotPrice" to s.spotPrice, "spotCount" to s.spotCount, "spotsTaken" to st.spotsTaken(s), "currency" to s.currency,
        "comment" to s.comment, "calendar" to calendarJson(cal), "service" to serviceJson(service), "workHours" to workHourJson(cal, date),
        "schedulePreview" to st.slotsBusy(cal.id, from, to).sortedBy { it.start }.map { scheduleSlotJson(it) },
        "futureRejectsRequireReason" to st.series(s, true).drop(1).any { st.spotsTaken(it) > 0 },
        "clients" to slotReservations(s).map { r ->
            val cl = st.clients[r.clientId]
            mapOf("clientId" to r.clientId, "firstName" to (cl?.firstName ?: ""), "lastName" to cl?.lastName,
                "thumbnail" to imageJson(cl?.imageId)?.get("thumbnail"), "clientInitiated" to r.clientInitiated,
                "price" to r.price, "originalPrice" to (r.originalPrice ?: r.price))
        },
        "deepLink" to link(s.companyId, "slots", s.id),
        "tickets" to s.tickets.map { t ->
            val serviceTicket = service.tickets.firstOrNull { it.id == t.serviceTicketId }
            mapOf("id" to t.serviceTicketId, "title" to (serviceTicket?.title ?: ""), "price" to t.price, "currency" to t.currency)
        },
    )
}

/** A one-page PDF (Helvetica, A4) with one text line per entry. */
fun pdf(lines: List<String>): ByteArray {
    fun clean(s: String) = Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "")
        .map { if (it.code in 32..126) it else '?' }.joinToString("").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    val shown = if (lines.size > 48) lines.take(47) + "... and ${lines.size - 47} more" else lines
    val text = "BT /F1 11 Tf 50 800 Td 15 TL\n" + shown.joinToString("") { "(${clean(it)}) '\n" } + "ET"
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        "<< /Length ${text.length} >>\nstream\n$text\nendstream",
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.US_ASCII)
}

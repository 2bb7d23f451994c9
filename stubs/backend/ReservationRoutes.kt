// Stands in for the company's REST backend: free timeslots, appointments, time blocks and their repeat
// series, the status changes of a reservation (confirm, reject, finish) and post-payments.
package backend

import backend.BackendState.Companion.parseDate
import backend.BackendState.Companion.parseInstant
import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

private val OPEN_TO_FINISH = setOf("confirmed", "paid")

fun BackendServer.reservationRoutes() {
    route("POST", "/api/v3/timeslots", auth = false) { timeslots() }

    route("GET", "/api/v2/companies/{company_id}/reservations/stats") {
        val c = company()
        val (reservations, slots) = actionable(c)
        mapOf(
            "reservations" to mapOf("pendingRequests" to reservations.count { it.status == "pending" },
                "notFinished" to reservations.count { it.status != "pending" }),
            "slots" to mapOf("notFinished" to slots.size),
        )
    }
    route("GET", "/api/v2/companies/{company_id}/reservations/actionable") {
        val (reservations, slots) = actionable(company())
        mapOf("reservations" to reservations.map { companyReservationJson(it) }, "slots" to slots.map { slotJson(it) })
    }
    route("GET", "/api/v2/companies/{company_id}/reservations") {
        val c = company()
        val wanted = query["status"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet().orEmpty()
        mapOf(
            "reservations" to st.reservations.values.filter { it.companyId == c.id && it.kind == "time" && (wanted.isEmpty() || it.status in wanted) }
                .sortedByDescending { it.start }.map { companyReservationJson(it) },
            "slots" to st.slots.values.filter { it.companyId == c.id && (wanted.isEmpty() || slotStatus(it) in wanted) }
                .sortedByDescending { it.start }.map { slotJson(it) },
        )
    }

    route("POST", "/api/v2/reservations/reserve") {
        val cal = st.calendars[body.reqStr("calendarId")]?.takeIf { me.roles[it.companyId] != null } ?: fail(404, "Calendar not found")
        val reason = body.reqStr("reason").trim().ifEmpty { fail(400, "Enter a reason") }
        val duration = body.reqInt("duration").takeIf { it > 0 } ?: fail(400, "The duration must be positive")
        val starts = occurrences(parseInstant(body.str("startDate"), "startDate"), zone(cal.companyId), body.obj("repeatRules"))
        starts.forEach { checkFree(cal, it, it.plus(duration.toLong(), ChronoUnit.MINUTES), emptySet(), inHours = false) }
        val template = if (starts.size > 1) st.newId("tpl") else null
        val created = starts.map { start ->
            Reservation(st.newId("r"), cal.companyId, cal.id, "block", null, null, null, 0, start, start.plus(duration.toLong(), ChronoUnit.MINUTES),
                "confirmed", 0, null, "eur", reason = reason, requestedAt = st.now(), templateId = template).also { add(it) }
        }
        newReservationJson(created.first())
    }
    route("POST", "/api/v2/reservations/create") {
        if (body.str("type") == "slot" || body.str("slotId") != null) return@route newReservationJson(createSlotBooking())
        val cal = st.calendars[body.reqStr("calendarId")]?.takeIf { me.roles[it.companyId] != null } ?: fail(404, "Calendar not found")
        val c = company(cal.companyId)
        val service = service(c, body.reqStr("serviceId"))
        if (service.id !in cal.serviceIds) fail(400, "${service.title} is not offered in ${cal.title}")
        val client = client(c, body.reqStr("clientId"))
        val duration = (body.int("duration")?.takeIf { it > 0 } ?: service.duration).toLong()
        val price = body.int("price") ?: service.price
        if (price < 0) fail(400, "The price cannot be negative")
        val starts = occurrences(parseInstant(body.str("startDate"), "startDate"), c.zone, body.obj("repeatRules"))
        starts.forEach { checkFree(cal, it, it.plus(duration, ChronoUnit.MINUTES), emptySet(), inHours = true) }
        val template = if (starts.size > 1) st.newId("tpl") else null
        val created = starts.map { start ->
            Reservation(st.newId("r"), c.id, cal.id, "time", service.id, client.id, null, 1, start, start.plus(duration, ChronoUnit.MINUTES),
                "confirmed", price, service.originalPrice ?: service.price, service.currency, comment = body.str("comment"),
                requestedAt = st.now(), templateId = template).also { add(it) }
        }
        newReservationJson(created.first())
    }
    route("DELETE", "/api/v2/reservations/{reservationId}") {
        val r = reservation(p("reservationId"))
        if (r.clientInitiated) fail(409, "A client's request can be rejected, not deleted")
        for (t in st.series(r, query["deleteFuture"] == "true")) {
            st.reservations.remove(t.id)
            st.postPayments.remove(t.id)
            st.checkIns.values.forEach { it.remove(t.id) }
        }
        null
    }
    route("PUT", "/api/reservations/{reservation_id}") {
        val r = reservation(p("reservation_id"))
        val isBlock = body.containsKey("reason")
        if (isBlock != (r.kind == "block")) fail(400, if (isBlock) "This reservation is not a time block" else "A time block needs a reason")
        if (r.kind == "slot") fail(400, "Move a slot booking to another slot instead")
        val c = company(r.companyId)
        val cal = calendar(c, body.reqStr("calendarId"))
        val start = parseInstant(body.str("startDate"), "startDate")
        val duration = (body.int("duration")?.takeIf { it > 0 } ?: Duration.between(r.start, r.end).toMinutes().toInt()).toLong()
        val service = if (isBlock) null else service(c, body.str("serviceId") ?: r.serviceId)
        if (service != null && service.id !in cal.serviceIds) fail(400, "${service.title} is not offered in ${cal.title}")
        val client = if (isBlock) null else client(c, body.str("clientId") ?: r.clientId)
        val targets = st.series(r, body.bool("updateFuture") == true)
        val shift = Duration.between(r.start, start)
        val skip = targets.map { it.id }.toSet()
        targets.forEach { t -> t.start.plus(shift).let { checkFree(cal, it, it.plus(duration, ChronoUnit.MINUTES), skip, inHours = !isBlock) } }
        for (t in targets) {
            t.calendarId = cal.id
            t.start = t.start.plus(shift)
            t.end = t.start.plus(duration, ChronoUnit.MINUTES)
            if (isBlock) t.reason = body.reqStr("reason").trim().ifEmpty { fail(400, "Enter a reason") }
            else {
                t.serviceId = service!!.id
                t.clientId = client!!.id
                body.int("price")?.let { t.price = it }
                if (body.containsKey("comment")) t.comment = body.str("comment")
            }
        }
        newReservationJson(r)
    }
    route("PUT", "/api/reservations/{reservationId}/move") {
        val r = reservation(p("reservationId"))
        val slotId = body.str("slotId")
        if (slotId != null) {
            if (r.kind != "slot") fail(400, "Only slot bookings can be moved to another slot")
            val to = st.slots[slotId]?.takeIf { it.companyId == r.companyId } ?: fail(404, "Slot not found")
            if (to.cancelledAt != null || to.finishedAt != null) fail(409, "The slot is cancelled or finished")
            val free = to.spotCount - st.spotsTaken(to) + (if (r.slotId == to.id) r.spots else 0)
            if (free < r.spots) fail(409, "There are not enough free spots in this slot")
            r.slotId?.let { st.checkIns[it]?.remove(r.id) }
            r.slotId = to.id; r.calendarId = to.calendarId; r.start = to.start; r.end = to.end
            r.price = to.spotPrice * r.spots; r.currency = to.currency
        } else {
            if (r.kind == "slot") fail(400, "slotId is required")
            val cal = calendar(company(r.companyId), body.str("calendarId") ?: r.calendarId)
            val start = parseInstant(body.str("startDate"), "startDate")
            val end = start.plus(Duration.between(r.start, r.end))
            checkFree(cal, start, end, setOf(r.id), inHours = r.kind == "time")
            r.calendarId = cal.id; r.start = start; r.end = end
        }
        newReservationJson(r)
    }
    route("GET", "/api/companies/{company_id}/reservations/{reservation_id}") {
        val c = company()
        details(reservation(p("reservation_id"), c.id))
    }
    route("POST", "/api/reservations/{reservation_id}/confirm") {
        val r = reservation(p("reservation_id"))
        if (r.status != "pending") fail(409, "Only pending requests can be confirmed")
        st.setStatus(r, "confirmed", companyComment = body.str("comment"))
        null
    }
    route("POST", "/api/reservations/{reservationId}/cancel") {
        val r = reservation(p("reservationId"))
        if (r.kind == "block") fail(400, "A time block is deleted, not cancelled")
        if (r.status !in setOf("pending", "pendingPayment", "confirmed", "paid", "failedPayment")) fail(409, "This reservation can no longer be cancelled")
        st.setStatus(r, "rejected", companyComment = body.reqStr("comment"))
        r.slotId?.let { st.checkIns[it]?.remove(r.id) }
        null
    }
    route("POST", "/api/reservations/{reservation_id}/finish") {
        val r = reservation(p("reservation_id"))
        if (r.kind == "block") fail(400, "A time block cannot be finished")
        if (r.status !in OPEN_TO_FINISH) fail(409, if (r.status == "pending") "Confirm the request first" else "This reservation can no longer be finished")
        val discount = body.int("discount") ?: 0
        if (discount < 0 || discount > r.price) fail(400, "The discount must be between 0 and the price")
        r.noShow = body.bool("noShow") == true
        r.discount = discount
        if (r.originalPrice == null) r.originalPrice = r.price
        r.price -= discount
        st.setStatus(r, if (r.noShow) "missed" else "finished", companyComment = body.str("comment"))
        null
    }

    // Post-payments: the client is asked to pay in the app after the visit.

    route("POST", "/api/payments/post") {
        val r = reservation(body.reqStr("reservationId"))
        val price = body.reqInt("price")
        if (r.kind == "block" || r.status !in setOf("confirmed", "finished", "missed")) fail(409, "Payment can only be requested for a confirmed or finished reservation")
        if (price <= 0) fail(400, "The price must be positive")
        if (!company(r.companyId).stripeEnabled) fail(409, "Connect Stripe to take payments in the app")
        if (st.postPayments[r.id] != null) fail(409, "A payment was already requested")
        st.postPayments[r.id] = PostPayment(r.id, st.newId("tx"), price, st.now())
        r.price = price
        st.setStatus(r, "awaitingPayment")
        null
    }
    route("GET", "/api/payments/post") {
        val r = reservation(query["reservationId"] ?: fail(400, "reservationId is required"))
        postPaymentJson(st.postPayments[r.id] ?: fail(404, "No payment was requested for this reservation"))
    }
    route("DELETE", "/api/payments/post") {
        val r = reservation(query["reservationId"] ?: fail(400, "reservationId is required"))
        val payment = st.postPayments[r.id] ?: fail(404, "No payment was requested for this reservation")
        if (payment.paidAt != null) fail(409, "The client has already paid")
        st.postPayments.remove(r.id)
        st.setStatus(r, r.history.last { it.to == "awaitingPayment" }.from ?: "confirmed")
        null
    }
}

private fun Call.add(r: Reservation) {
    r.history += Hist(st.now(), null, r.status)
    st.reservations[r.id] = r
}

fun Call.newReservationJson(r: Reservation) = mapOf("id" to r.id, "status" to r.status, "deepLink" to link(r.companyId, "reservations", r.id))

private fun Call.actionable(c: Company): Pair<List<Reservation>, List<Slot>> {
    val now = st.now()
    val reservations = st.reservations.values.filter {
        it.companyId == c.id && it.kind != "block" && (it.status == "pending" || (it.kind == "time" && it.status in OPEN_TO_FINISH && st.postPayments[it.id] == null && !it.end.isAfter(now)))
    }.sortedBy { it.start }
    val slots = st.slots.values.filter { it.companyId == c.id && it.cancelledAt == null && it.finishedAt == null && !it.end.isAfter(now) }.sortedBy { it.start }
    return reservations to slots
}

/** A 409 unless [cal] is free from [from] to [to] (and, for appointments, inside its work hours). */
fun Call.checkFree(cal: Calendar, from: Instant, to: Instant, skip: Set<String>, inHours: Boolean) {
    val z = zone(cal.companyId)
    val label = "${from.atZone(z).toLocalDate()} ${from.atZone(z).toLocalTime()}"
    if (cal.type == "time" && st.busy(cal.id, from, to, skip).isNotEmpty()) fail(409, "$label is already taken in ${cal.title}")
    if (cal.type == "slot" && st.slotsBusy(cal.id, from, to, skip).isNotEmpty()) fail(409, "$label overlaps another slot in ${cal.title}")
    if (inHours) {
        val day = from.atZone(z).toLocalDate()
        val fits = listOf(day, day.minusDays(1)).map { st.hours(cal, it) }.any { h ->
            !h.dayOff && !from.isBefore(h.start) && !to.isAfter(h.end)
        }
        if (!fits) fail(409, "$label is outside the work hours of ${cal.title}")
    }
}

/** The starts of a repeat series: daily, weekly on the given weekdays every weeklyPeriod weeks, or monthly. */
fun Call.occurrences(start: Instant, zone: ZoneId, rules: Map<String, Any?>?): List<Instant> {
    if (rules == null) return listOf(start)
    val type = rules.reqStr("type").lowercase()
    val first = start.atZone(zone)
    val firstDate = first.toLocalDate()
    val until = rules.str("repeatUntil")?.let { parseInstant(it, "repeatUntil").atZone(zone).toLocalDate() } ?: firstDate.plusYears(1)
    val dates = mutableListOf(firstDate)
    fun more(d: LocalDate) = !d.isAfter(until) && dates.size < 200
    when {
        "dai" in type || "day" in type -> generateSequence(firstDate.plusDays(1)) { it.plusDays(1) }.takeWhile(::more).forEach { dates += it }
        "week" in type -> {
            val days = rules.list("weeklyDays")?.map { it == true }?.takeIf { it.size == 7 && true in it }
                ?: List(7) { it == firstDate.dayOfWeek.value - 1 }
            val period = (rules.int("weeklyPeriod") ?: 1).coerceAtLeast(1)
            val week0 = firstDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            generateSequence(firstDate.plusDays(1)) { it.plusDays(1) }.takeWhile(::more).filter {
                days[it.dayOfWeek.value - 1] && ChronoUnit.WEEKS.between(week0, it.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))) % period == 0L
            }.forEach { dates += it }
        }
        "month" in type -> generateSequence(1L) { it + 1 }.map { firstDate.plusMonths(it) }.takeWhile(::more)
            .filter { it.dayOfMonth == firstDate.dayOfMonth }.forEach { dates += it }
        else -> fail(400, "Unknown repeat type: ${rules.str("type")}")
    }
    return dates.map { it.atTime(first.toLocalTime()).atZone(zone).toInstant() }
}

private fun Call.createSlotBooking(): Reservation {
    val slot = st.slots[body.reqStr("slotId")]?.takeIf { me.roles[it.companyId] != null } ?: fail(404, "Slot not found")
    val c = company(slot.companyId)
    val client = client(c, body.reqStr("clientId"))
    val spots = body.reqInt("spots")
    checkSpots(slot, spots, 0)
    if (slot.cancelledAt != null || slot.finishedAt != null) fail(409, "The slot is cancelled or finished")
    if (st.reservations.values.any { it.slotId == slot.id && it.clientId == client.id && it.status !in CLOSED })
        fail(409, "${client.firstName} is already in this slot")
    val r = Reservation(st.newId("r"), c.id, slot.calendarId, "slot", slot.serviceId, client.id, slot.id, spots, slot.start, slot.end,
        "confirmed", slot.spotPrice * spots, slot.spotPrice * spots, slot.currency, requestedAt = st.now())
    add(r)
    return r
}

/** Checks [spots] for one client against the service's per-user limits and the slot's free places. */
fun Call.checkSpots(slot: Slot, spots: Int, alreadyHeld: Int) {
    val service = st.services.getValue(slot.serviceId)
    if (spots < maxOf(1, service.minSpots)) fail(400, "At least ${maxOf(1, service.minSpots)} spots are needed")
    if (service.maxSpots > 0 && spots > service.maxSpots) fail(400, "At most ${service.maxSpots} spots per client")
    if (slot.spotCount - st.spotsTaken(slot) + alreadyHeld < spots) fail(409, "There are not enough free spots in this slot")
}

private fun Call.details(r: Reservation): Map<String, Any?> {
    val cal = st.calendars.getValue(r.calendarId)
    val z = zone(r.companyId)
    val date = r.start.atZone(z).toLocalDate()
    val (from, to) = st.dayRange(date, z)
    val payment = st.postPayments[r.id]?.takeIf { it.paidAt != null }
    val review = st.reviews.values.firstOrNull { it.reservationId == r.id }
    return mapOf(
        "id" to r.id, "startDate" to at(r.start, r.companyId), "endDate" to at(r.end, r.companyId), "timeZone" to z.id,
        "status" to r.status, "price" to (if (r.kind == "block") null else r.price), "originalPrice" to r.originalPrice,
        "currency" to r.currency, "client" to r.clientId?.let { st.clients[it] }?.let { clientJson(it, withReservations = false) },
        "clientInitiated" to r.clientInitiated, "calendar" to calendarJson(cal), "service" to r.serviceId?.let { st.services[it] }?.let { serviceJson(it) },
        "history" to r.history.mapIndexed { i, h ->
            val companyComment = if (i == 0 && !r.clientInitiated) r.comment else h.companyComment
            historyJson(Hist(h.at, h.from, h.to, h.clientComment, companyComment), r.companyId)
        },
        "workHours" to workHourJson(cal, date),
        "schedulePreview" to (if (r.kind == "slot") emptyList() else st.busy(cal.id, from, to).sortedBy { it.start }.map { scheduleReservationJson(it) }),
        "review" to review?.let {
            mapOf("id" to it.id, "text" to it.text, "rating" to it.rating, "images" to it.imageIds.mapNotNull { id -> imageJson(id) }, "status" to it.status, "timestamp" to at(it.at, r.companyId))
        },
        "reason" to r.reason,
        "payment" to payment?.let {
            mapOf("paymentId" to it.transactionId, "totalAmount" to it.price, "feeAmount" to 0, "adjustedFeeAmount" to 0, "refundAmount" to 0,
                "remainingRefundableAmount" to it.price, "payoutAmount" to it.price, "currency" to r.currency, "chargedAt" to at(it.paidAt, r.companyId),
                "chargeError" to false, "refundError" to false, "transferError" to false)
        },
        "deepLink" to link(r.companyId, "reservations", r.id), "templateId" to r.templateId,
        "slotData" to r.slotId?.let { sid ->
            mapOf("slot" to mapOf("id" to sid, "deepLink" to link(r.companyId, "slots", sid)), "spots" to r.spots,
                "isCheckedIn" to (st.checkIns[sid]?.containsKey(r.id) == true), "tickets" to emptyList<Any>())
        },
    )
}

private fun Call.timeslots(): Map<String, Any?> {
    val c = st.companies[body.reqStr("companyId")] ?: fail(404, "Company not found")
    if (user != null && me.roles[c.id] == null) fail(404, "Company not found")
    val date = parseDate(body.reqStr("date"), "date")
    c.closures.firstOrNull { !date.isBefore(it.from) && !date.isAfter(it.until) }?.let {
        return mapOf("closed" to mapOf("isDisabled" to false, "timeZone" to c.zone.id, "from" to at(it.from.atStartOfDay(c.zone).toInstant(), c.id),
            "until" to at(it.until.plusDays(1).atStartOfDay(c.zone).toInstant(), c.id), "message" to it.message), "calendars" to emptyList<Any>())
    }
    fun offering(s: Service, calendarId: String?) =
        if (calendarId != null) listOf(calendar(c, calendarId)) else st.calendars.values.filter { it.companyId == c.id && s.id in it.serviceIds }
    val calendars = body.obj("serviceParams")?.let { p ->
        val s = service(c, p.reqStr("serviceId"))
        val duration = p.int("duration")?.takeIf { it > 0 } ?: s.duration
        offering(s, p.str("calendarId")).map { freeTimes(it, date, duration, setOfNotNull(p.str("skipId")), "time", s.price, s.originalPrice, s.currency) }
    } ?: body.obj("timeReservationsParams")?.let { p ->
        val cal = calendar(c, p.reqStr("calendarId"))
        val duration = p.reqInt("duration").takeIf { it > 0 } ?: cal.step
        listOf(freeTimes(cal, date, duration, setOfNotNull(p.str("skipId")), "time", 0, null, "eur"))
    } ?: body.obj("newSlotParams")?.let { p ->
        // Free start times for a new or moved slot: answered as time rows, since there is no slot yet.
        val cal = calendar(c, p.reqStr("calendarId"))
        val s = service(c, p.reqStr("serviceId"))
        val duration = p.int("duration")?.takeIf { it > 0 } ?: s.duration
        listOf(freeTimes(cal, date, duration, setOfNotNull(p.str("skipId")), "time", s.price, s.originalPrice, s.currency))
    } ?: body.obj("slotParams")?.let { p ->
        val s = service(c, p.reqStr("serviceId"))
        val spots = p.int("spots") ?: 1
        val (from, to) = st.dayRange(date, c.zone)
        offering(s, p.str("calendarId")).map { cal ->
            val rows = st.slots.values.filter {
                it.calendarId == cal.id && it.serviceId == s.id && it.cancelledAt == null && it.finishedAt == null &&
                    !it.start.isBefore(from) && it.start.isBefore(to) && it.spotCount - st.spotsTaken(it) >= spots
            }.sortedBy { it.start }.map {
                mapOf("startTime" to at(it.start, c.id), "endTime" to at(it.end, c.id), "timeZone" to c.zone.id,
                    "duration" to Duration.between(it.start, it.end).toMinutes().toInt(), "price" to it.spotPrice, "originalPrice" to s.originalPrice,
                    "currency" to it.currency, "slotId" to it.id, "spotsTaken" to st.spotsTaken(it), "spotsTotal" to it.spotCount,
                    "tickets" to it.tickets.map { t -> mapOf("id" to t.id, "serviceTicketId" to t.serviceTicketId, "price" to t.price, "currency" to t.currency) })
            }
            mapOf("calendarId" to cal.id, "timeZone" to c.zone.id, "type" to "slot", "shouldHaveTimeSlots" to !st.hours(cal, date).dayOff, "timeslots" to rows)
        }
    } ?: fail(400, "One of serviceParams, timeReservationsParams, slotParams or newSlotParams is required")
    return mapOf("calendars" to calendars)
}

/** Windows of [duration] minutes inside the day's work hours, stepping by the calendar's step, that nothing occupies. */
private fun Call.freeTimes(cal: Calendar, date: LocalDate, duration: Int, skip: Set<String>, type: String, price: Int, originalPrice: Int?, currency: String): Map<String, Any?> {
    val h = st.hours(cal, date)
    val z = zone(cal.companyId)
    val rows = mutableListOf<Map<String, Any?>>()
    if (!h.dayOff) {
        var t = h.start!!
        while (!t.plus(duration.toLong(), ChronoUnit.MINUTES).isAfter(h.end)) {
            val e = t.plus(duration.toLong(), ChronoUnit.MINUTES)
            val free = if (cal.type == "slot") st.slotsBusy(cal.id, t, e, skip).isEmpty() else st.busy(cal.id, t, e, skip).isEmpty()
            if (free) rows += mapOf("startTime" to at(t, cal.companyId), "endTime" to at(e, cal.companyId), "timeZone" to z.id,
                "duration" to duration, "price" to price, "originalPrice" to originalPrice, "currency" to currency)
            t = t.plus(cal.step.coerceAtLeast(5).toLong(), ChronoUnit.MINUTES)
        }
    }
    return mapOf("calendarId" to cal.id, "timeZone" to z.id, "type" to type, "shouldHaveTimeSlots" to !h.dayOff, "timeslots" to rows)
}

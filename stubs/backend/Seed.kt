// Stands in for the company's REST backend: the demo data a run or a test loads (one company in
// Europe/Riga with its owner and an admin, a time calendar, a slot calendar, services, clients, and
// appointments and slots around today).
package backend

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import javax.imageio.ImageIO

object Seed {
    const val OWNER_PHONE = "+37120000000"
    const val ADMIN_PHONE = "+37120000001"

    class Info(val companyId: String, val userId: String, val phone: String, val adminPhone: String, val timeCalendarId: String, val slotCalendarId: String)

    /** A plain one-colour PNG, registered as an image. */
    fun placeholder(st: BackendState, argb: Int, size: Int = 64): String {
        val picture = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        val g = picture.createGraphics()
        g.color = java.awt.Color(argb)
        g.fillRect(0, 0, size, size)
        g.dispose()
        val bytes = ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
        return Image(st.newId("img"), bytes, "image/png", size, size).also { st.images[it.id] = it }.id
    }

    fun load(st: BackendState): Info {
        st.users.values.firstOrNull { it.phone == OWNER_PHONE }?.let { owner ->
            val cid = owner.roles.keys.first()
            val cals = st.calendars.values.filter { it.companyId == cid }
            return Info(cid, owner.id, OWNER_PHONE, ADMIN_PHONE, cals.first { it.type == "time" }.id, cals.first { it.type == "slot" }.id)
        }
        val zone = ZoneId.of("Europe/Riga")
        val now = st.now()
        val today = now.atZone(zone).toLocalDate()
        fun at(day: LocalDate, h: Int, m: Int = 0): Instant = day.atTime(h, m).atZone(zone).toInstant()

        val owner = User(st.newId("u"), OWNER_PHONE, "LV", "Anna", "Ozola", email = "anna@example.com", gender = "both")
        val admin = User(st.newId("u"), ADMIN_PHONE, "LV", "Jānis", "Bērziņš", gender = "both")
        listOf(owner, admin).forEach { st.users[it.id] = it }

        val c = Company(st.newId("c"), owner.id, "Studio Aurora", zone, imageId = placeholder(st, 0x3F51B5),
            description = "Hair studio and yoga hall in the centre of Riga.", tagline = "Look good, feel good",
            latitude = 56.9561, longitude = 24.1136, address = "Brīvības iela 1, Rīga, LV-1010")
        c.contacts += listOf("phone" to "+37167000000", "email" to "hello@aurora.example", "website" to "https://aurora.example")
        st.companies[c.id] = c
        owner.roles[c.id] = "owner"
        admin.roles[c.id] = "admin"

        val haircut = Service(st.newId("s"), c.id, "time", "cat1", "Beauty", "beauty", "Haircut", "Cut and styling",
            price = 2500, duration = 45, step = 15, color = 9)
        val beard = Service(st.newId("s"), c.id, "time", "cat1", "Beauty", "beauty", "Beard trim",
            price = 1500, duration = 30, step = 15, color = 3)
        val yoga = Service(st.newId("s"), c.id, "slot", "cat2", "Sport", "sport", "Yoga class", "Hatha yoga for all levels",
            price = 1200, duration = 60, minSpots = 1, maxSpots = 4, spotsTotal = 12, step = 30, color = 14, ticketTitle = "Ticket")
        yoga.tickets += listOf(Ticket(st.newId("t"), "Adult", 1200, "eur"), Ticket(st.newId("t"), "Student", 800, "eur"))
        listOf(haircut, beard, yoga).forEach { st.services[it.id] = it }

        val chair = Calendar(st.newId("cal"), c.id, "time", "Anna's chair", 15, mutableListOf(haircut.id, beard.id), placeholder(st, 0x009688))
        for (d in 0..4) chair.weekly[d] = LocalTime.of(9, 0) to LocalTime.of(18, 0)
        chair.weekly[5] = LocalTime.of(10, 0) to LocalTime.of(15, 0)
        val hall = Calendar(st.newId("cal"), c.id, "slot", "Yoga hall", 30, mutableListOf(yoga.id), placeholder(st, 0xFF5722))
        for (d in 0..6) hall.weekly[d] = LocalTime.of(8, 0) to LocalTime.of(21, 0)
        listOf(chair, hall).forEach { st.calendars[it.id] = it }

        val clients = listOf(
            Client(st.newId("cl"), c.id, "Līga", "Kalniņa", "+37129111111", "LV", "liga@example.com", "1990-04-12T00:00:00Z", updatedAt = now),
            Client(st.newId("cl"), c.id, "Pēteris", "Ozols", "+37129222222", "LV", updatedAt = now, comment = "Prefers mornings"),
            Client(st.newId("cl"), c.id, "Maria", "Smirnova", email = "maria@example.com", updatedAt = now),
            Client(st.newId("cl"), c.id, "John", "Smith", "+447700900123", "GB", updatedAt = now),
        )
        clients.forEach { st.clients[it.id] = it }
        val (liga, peteris, maria, john) = clients

        fun booking(service: Service, client: Client, start: Instant, status: String, clientInitiated: Boolean = false, comment: String? = null): Reservation {
            val r = Reservation(st.newId("r"), c.id, chair.id, "time", service.id, client.id, null, 1, start,
                start.plus(service.duration.toLong(), ChronoUnit.MINUTES), "confirmed", service.price, service.price, service.currency,
                comment = if (clientInitiated) null else comment, clientInitiated = clientInitiated, requestedAt = start.minus(2, ChronoUnit.DAYS))
            r.history += Hist(r.requestedAt, null, if (clientInitiated) "pending" else "confirmed", clientComment = if (clientInitiated) comment else null)
            r.status = r.history.last().to
            st.reservations[r.id] = r
            if (status != r.status) st.setStatus(r, status)
            return r
        }
        booking(haircut, liga, at(today, 10), "confirmed", comment = "Short on the sides")
        booking(beard, peteris, at(today, 14), "pending", clientInitiated = true, comment = "Could we do it a bit earlier?")
        booking(haircut, maria, at(today.minusDays(1), 11), "confirmed")
        val visited = booking(haircut, john, at(today.minusDays(3), 15), "finished")
        booking(beard, liga, at(today.plusDays(1), 9, 30), "confirmed")
        Reservation(st.newId("r"), c.id, chair.id, "block", null, null, null, 0, at(today, 13), at(today, 13, 45), "confirmed", 0, null, "eur",
            reason = "Lunch break", requestedAt = now).also { it.history += Hist(now, null, "confirmed"); st.reservations[it.id] = it }
        st.addReview(visited.id, 5.0, "Great haircut, thank you!").imageIds += placeholder(st, 0x8BC34A)

        fun slot(day: LocalDate, vararg booked: Pair<Client, Int>): Slot {
            val s = Slot(st.newId("sl"), c.id, hall.id, yoga.id, at(day, 18), at(day, 19), yoga.spotsTotal, yoga.price, yoga.currency)
            yoga.tickets.forEach { s.tickets += SlotTicket(st.newId("st"), it.id, it.price, it.currency) }
            st.slots[s.id] = s
            for ((client, spots) in booked) {
                val r = Reservation(st.newId("r"), c.id, hall.id, "slot", yoga.id, client.id, s.id, spots, s.start, s.end, "confirmed",
                    s.spotPrice * spots, s.spotPrice * spots, s.currency, requestedAt = s.start.minus(1, ChronoUnit.DAYS))
                r.history += Hist(r.requestedAt, null, "confirmed")
                st.reservations[r.id] = r
            }
            return s
        }
        slot(today, liga to 1, maria to 2)
        slot(today.plusDays(1))
        slot(today.minusDays(1), peteris to 1)

        return Info(c.id, owner.id, OWNER_PHONE, ADMIN_PHONE, chair.id, hall.id)
    }
}

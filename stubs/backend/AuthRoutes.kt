// Stands in for the company's REST backend: sign-in with SMS codes (the code comes back as tmpCode, since no
// SMS can be sent), the user, image uploads, push tokens, Stripe onboarding and the stub-only /__stub hooks.
package backend

import backend.BackendState.Companion.parseInstant
import java.io.ByteArrayInputStream
import java.time.Clock
import java.time.Duration
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import javax.imageio.ImageIO

fun BackendServer.authRoutes() {
    route("POST", "/api/auth/code/request", auth = false) {
        val phone = body.reqStr("phoneNumber").trim()
        if (!phone.matches(Regex("\\+?[0-9]{6,15}"))) fail(400, "Enter a valid phone number")
        val code = (1000 + st.random.nextInt(9000)).toString()
        st.codes[phone] = PhoneCode(code, st.now().plus(10, ChronoUnit.MINUTES))
        st.lastCodes[phone] = code
        mapOf("tmpCode" to code)
    }
    route("POST", "/api/auth/code/verify", auth = false) {
        val phone = body.reqStr("phoneNumber").trim()
        checkCode(phone, body.reqStr("code"), consume = false)
        mapOf("registered" to st.users.values.any { it.phone == phone })
    }
    route("POST", "/api/auth/login", auth = false) {
        val phone = body.reqStr("phoneNumber").trim()
        val user = st.users.values.firstOrNull { it.phone == phone } ?: fail(404, "There is no account with this phone number")
        checkCode(phone, body.reqStr("code"), consume = true)
        mapOf("user" to userJson(user), "token" to st.issueTokens(user.id))
    }
    route("POST", "/api/auth/register", auth = false) {
        val phone = body.reqStr("phoneNumber").trim()
        if (st.users.values.any { it.phone == phone }) fail(409, "An account with this phone number already exists")
        val firstName = body.reqStr("firstName").trim()
        if (firstName.isEmpty()) fail(400, "Enter your first name")
        checkCode(phone, body.reqStr("code"), consume = true)
        val user = User(st.newId("u"), phone, body.str("countryIsoCode"), firstName, body.str("lastName")?.trim() ?: "", gender = body.str("feedGenderPreference"))
        st.users[user.id] = user
        mapOf("user" to userJson(user), "token" to st.issueTokens(user.id))
    }
    route("POST", "/api/auth/refresh", auth = false) {
        val userId = st.refreshTokens.remove(body.reqStr("token")) ?: fail(401, "Unauthorized")
        st.sessions.values.removeIf { it.userId == userId && !st.now().isBefore(it.expiresAt) }
        st.issueTokens(userId)
    }

    // User

    route("PUT", "/api/user/me/email") {
        val email = body.reqStr("email").trim()
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) fail(400, "Enter a valid e-mail address")
        me.email = email
        userJson(me)
    }
    route("PUT", "/api/user/me") {
        val imageId = body.str("imageId")
        if (imageId != null && st.images[imageId] == null) fail(400, "Unknown image")
        me.firstName = body.reqStr("firstName").trim()
        me.lastName = body.str("lastName") ?: ""
        me.email = body.str("email")
        me.imageId = imageId
        me.birthday = body.str("birthday")
        me.gender = body.str("feedGenderPreference")
        userJson(me)
    }
    route("GET", "/api/v2/user/me/companies") {
        me.roles.mapNotNull { (id, role) -> st.companies[id]?.let { it to role } }.map { (c, role) ->
            mapOf("id" to c.id, "title" to c.title, "thumbnail" to imageJson(c.imageId)?.get("thumbnail"), "role" to role,
                "stripeEnabled" to c.stripeEnabled, "stripeInfoRequired" to c.stripeInfoRequired)
        }
    }

    // Images: create an upload, send the bytes to its URL on this server, confirm it.

    route("POST", "/api/images/uploads/create") {
        val upload = Upload(st.newId("up"), me.id)
        st.uploads[upload.id] = upload
        mapOf("uploadId" to upload.id, "uploadURL" to "$base/uploads/${upload.id}")
    }
    for (method in listOf("PUT", "POST")) route(method, "/uploads/{upload_id}", auth = false) {
        val upload = st.uploads[p("upload_id")] ?: fail(404, "Upload not found")
        header("Bearer")?.let { if (st.userForToken(it)?.id != upload.userId) fail(403, "This upload belongs to another user") }
        if (upload.confirmed != null) fail(409, "The upload is already confirmed")
        val (bytes, type) = multipartFile(header("Content-Type"), bodyBytes) ?: (bodyBytes to header("Content-Type"))
        if (bytes.isEmpty()) fail(400, "The file is empty")
        upload.bytes = bytes
        upload.contentType = type
        mapOf("uploadId" to upload.id, "size" to bytes.size)
    }
    route("POST", "/api/images/uploads/confirm/{upload_id}") {
        val upload = st.uploads[p("upload_id")]?.takeIf { it.userId == me.id } ?: fail(404, "Upload not found")
        upload.confirmed?.let { return@route imageJson(it) }
        val bytes = upload.bytes ?: fail(409, "No file was uploaded")
        val picture = ImageIO.read(ByteArrayInputStream(bytes)) ?: fail(400, "The file is not an image")
        val image = Image(st.newId("img"), bytes, upload.contentType?.takeIf { it.startsWith("image/") } ?: "image/png", picture.width, picture.height)
        st.images[image.id] = image
        upload.confirmed = image.id
        imageJson(image.id)
    }
    for (path in listOf("/images/{image_id}", "/images/{image_id}/thumb")) route("GET", path, auth = false) {
        val image = st.images[p("image_id")] ?: fail(404, "Image not found")
        Raw(image.bytes, image.contentType)
    }

    // Push tokens: stored only, nothing is ever sent.

    route("POST", "/api/push/{destination}/tokens/register") {
        val key = me.id to destination()
        st.pushTokens.getOrPut(key) { linkedMapOf() }[body.reqStr("token")] =
            PushToken(body.reqStr("token"), body.reqInt("versionCode"), body.str("agent") ?: "android")
        null
    }
    route("POST", "/api/push/{destination}/tokens/unregister") {
        st.pushTokens[me.id to destination()]?.remove(body.reqStr("token"))
        null
    }

    // Stripe onboarding: a link to a page on this server that returns to redirectUrl with code and state.

    route("GET", "/api/companies/{company_id}/stripe") {
        val c = company()
        if (me.roles[c.id] == "worker") fail(403, "Only the owner or an admin can connect Stripe")
        val redirect = query["redirectUrl"] ?: fail(400, "redirectUrl is required")
        val state = st.nonce()
        st.stripeStates[state] = StripeState(c.id, redirect, st.nonce(12))
        mapOf("link" to "$base/stripe/connect?state=$state")
    }
    route("GET", "/stripe/connect", auth = false) {
        val s = query["state"]?.let { st.stripeStates[it] } ?: fail(404, "Unknown onboarding link")
        val back = s.redirectUrl + (if ('?' in s.redirectUrl) "&" else "?") + "code=${s.code}&state=${query["state"]}"
        val title = st.companies[s.companyId]?.title ?: ""
        Raw(("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Stripe</title></head>" +
            "<body><h3>Connect payouts for ${html(title)}</h3><p><a id=\"connect\" href=\"${html(back)}\">Connect account</a></p></body></html>").toByteArray(),
            "text/html; charset=UTF-8")
    }
    route("PUT", "/api/companies/{company_id}/stripe") {
        val c = company()
        val state = query["state"] ?: fail(400, "state is required")
        val s = st.stripeStates[state]?.takeIf { it.companyId == c.id } ?: fail(400, "The Stripe onboarding link is not valid")
        if (s.code != query["code"]) fail(400, "The Stripe authorisation code does not match")
        st.stripeStates.remove(state)
        c.stripeEnabled = true
        c.stripeInfoRequired = false
        null
    }

    stubHooks()
}

private fun Call.destination(): String =
    p("destination").takeIf { it == "business" || it == "client" } ?: fail(404, "Unknown push destination")

private fun Call.checkCode(phone: String, code: String, consume: Boolean) {
    val pc = st.codes[phone]
    if (pc == null || !st.now().isBefore(pc.expiresAt) || pc.attemptsLeft <= 0) {
        st.codes.remove(phone)
        fail(429, "The code has expired. Request a new one")
    }
    if (pc.code != code.trim()) {
        pc.attemptsLeft--
        if (pc.attemptsLeft <= 0) { st.codes.remove(phone); fail(429, "Too many wrong attempts. Request a new code") }
        fail(400, "Wrong code. ${pc.attemptsLeft} attempts left")
    }
    pc.verified = true
    if (consume) st.codes.remove(phone)
}

fun html(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

/** The part named "file" of a multipart/form-data body, with its content type. */
private fun multipartFile(contentType: String?, body: ByteArray): Pair<ByteArray, String?>? {
    if (contentType == null || !contentType.startsWith("multipart/")) return null
    val boundary = contentType.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() } ?: return null
    val text = String(body, Charsets.ISO_8859_1)
    for (part in text.split("--$boundary")) {
        val headerEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: continue
        val headers = part.substring(0, headerEnd)
        if (!Regex("name=\"file\"").containsMatchIn(headers)) continue
        val type = Regex("(?i)content-type:\\s*([^\\r\\n]+)").find(headers)?.groupValues?.get(1)?.trim()
        return part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1) to type
    }
    return null
}

/** Stub-only hooks outside /api, for tests and manual runs; the app never calls them. */
private fun BackendServer.stubHooks() {
    route("POST", "/__stub/reset", auth = false) {
        server.state = BackendState(st.clock)
        null
    }
    route("POST", "/__stub/seed", auth = false) { Seed.load(st).let { mapOf("companyId" to it.companyId, "phoneNumber" to it.phone, "userId" to it.userId) } }
    route("POST", "/__stub/clock", auth = false) {
        query["set"]?.let { st.clock = Clock.fixed(parseInstant(it, "set"), ZoneOffset.UTC) }
        query["advance"]?.let { st.clock = Clock.offset(st.clock, Duration.ofMinutes(it.toLong())) }
        mapOf("now" to st.now().toString())
    }
    route("GET", "/__stub/lastCode", auth = false) { mapOf("code" to (st.lastCodes[query["phone"]] ?: fail(404, "No code was sent to this phone"))) }
    route("POST", "/__stub/token", auth = false) {
        val phone = body.reqStr("phoneNumber")
        val user = st.users.values.firstOrNull { it.phone == phone } ?: fail(404, "No such user")
        st.issueTokens(user.id)
    }
    route("POST", "/__stub/clientRequest", auth = false) {
        val r = st.clientRequest(body.reqStr("companyId"), body.reqStr("serviceId"), body.reqStr("clientId"),
            body.str("startDate")?.let { parseInstant(it, "startDate") }, body.str("calendarId"), body.str("slotId"), body.int("spots") ?: 1, body.str("comment"))
        mapOf("id" to r.id, "status" to r.status, "deepLink" to link(r.companyId, "reservations", r.id))
    }
    route("POST", "/__stub/clientPay", auth = false) { st.markPaid(query["reservationId"] ?: fail(400, "reservationId is required")); null }
    route("POST", "/__stub/review", auth = false) {
        val r = st.addReview(body.reqStr("reservationId"), (body["rating"] as? Number)?.toDouble() ?: 5.0, body.str("text"), body.str("status") ?: "approved")
        mapOf("id" to r.id)
    }
    route("GET", "/__stub/qr", auth = false) {
        val r = st.reservations[query["reservationId"]] ?: fail(404, "Reservation not found")
        Raw("$base/reservation/${r.id}".toByteArray(), "text/plain; charset=UTF-8")
    }
    route("GET", "/__stub/pushTokens", auth = false) {
        st.pushTokens.map { (k, v) -> mapOf("userId" to k.first, "destination" to k.second, "tokens" to v.keys.toList()) }
    }
}

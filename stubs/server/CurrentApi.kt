// Stands in for the current app's REST API (the Retrofit interfaces AuthApi, CarApi, CarListApi, DeviceApi, GroupApi,
// NotificationApi, ParkingApi, ReferralApi and WalletApi), plus the hosts they reach by absolute URL: the car catalog,
// the update download, the remote log and the bank's payment gateway page. Answers use the DTO shapes of
// ir.ralbeto.app.data.remote.dto; state is the in-memory tables of StandInServer.
package standin

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Answers the app's REST calls and the outside hosts it reaches by absolute URL from
 * StandInServer's in-memory tables and documents, with no real backend, bank or SMS provider
 * behind it: register installs every route once, each handler checks its input, reads and rewrites
 * those tables directly, and answers through ok or throws Fail or Invalid. A deposit is paid only
 * through this file's own gateway page, and settle is the single place that completes a payment
 * and credits the wallet.
 */
object CurrentApi {
    private val mobilePattern = Regex("^09\\d{9}$")
    private val serverOnly = arrayOf("password", "verifyDevice", "nationalCodeMisses", "passwordReset", "fcmToken")
    private const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPQq70IAAJZAX0xPTp/AAAAAElFTkSuQmCC"

    fun register(s: StandInServer) {
        auth(s); user(s); cars(s); devices(s); groups(s); notifications(s); parkings(s); referral(s); wallet(s); hosts(s)
    }

    /** [doc] with each text given per language (`{"fa": ..., "en": ...}`) in the request's `Accept-Language`, else in fa. */
    private fun Call.inLanguage(doc: JsonElement?): JsonElement? {
        val languages = server.docs.getValue("appConfig").strings("supportedLanguage")
        val language = ex.requestHeaders.getFirst("Accept-Language").orEmpty().split(',', '-', ';').first().trim().lowercase()
        fun pick(e: JsonElement): JsonElement = when {
            e is JsonObject && "fa" in e && e.keys.all { it in languages } -> e[language] ?: e.getValue("fa")
            e is JsonObject -> JsonObject(e.mapValues { pick(it.value) })
            e is JsonArray -> JsonArray(e.map { pick(it) })
            else -> e
        }
        return doc?.let { pick(it) }
    }

    private fun Call.mobile(): String = need("mobile").also { if (!mobilePattern.matches(it)) throw Invalid("mobile", "MOBILE_INVALID", "The mobile number is not valid") }

    private fun auth(s: StandInServer) {
        s.api("GET", "application/config", auth = false) { ok(inLanguage(s.docs["appConfig"])) }
        for ((path, kind) in listOf("auth/otp/sms" to "sms", "auth/otp/call" to "call")) s.api("POST", path, auth = false) {
            val mobile = mobile()
            // A blocked account gets no code.
            if (s.table("users").any { it.str("mobile") == mobile && it.bool("allowLogin") == false }) throw Fail(403, 2041, "This account is blocked")
            ok(obj("code_resend_allowed_after_seconds" to s.sendCode("login", mobile, kind)), "The code was sent")
        }
        s.api("POST", "auth/missedCall", auth = false) { s.sendCode("login", mobile(), "missedCall"); ok(message = "You will get a missed call") }
        s.api("POST", "auth/checkOtp", auth = false) { login(s, setOf("sms", "call")) }
        s.api("POST", "auth/missedCall/check", auth = false) { login(s, setOf("missedCall")) }
        s.api("POST", "auth/userpass", auth = false) {
            val username = need("username")
            val user = s.table("users").firstOrNull { it.str("mobile") == username || it.str("nationalCode") == username }
            if (user == null || user.str("password") == null || user.str("password") != need("password")) throw Fail(400, 2030, "Wrong username or password")
            ok(signIn(s, user, signup = false))
        }
        s.api("POST", "auth/forgetPassword/otp/sms", auth = false) {
            val mobile = mobile()
            if (s.table("users").none { it.str("mobile") == mobile }) throw Fail(404, 2031, "No user has this mobile number")
            ok(obj("code_resend_allowed_after_seconds" to s.sendCode("reset", mobile, "sms")), "The code was sent")
        }
        s.api("POST", "auth/forgetPassword/checkOtp", auth = false) {
            val mobile = mobile()
            s.checkCode("reset", mobile, need("otp"), setOf("sms"))
            s.consumeCode("reset", mobile)
            s.table("users").update({ it.str("mobile") == mobile }) { it.with("passwordReset" to true) }
            ok(message = "The code is right; set a new password")
        }
        s.api("POST", "auth/logout") {
            val session = session!!
            s.endSessions { it.device == session.device }
            s.table("devices").removeAll { it.str("_id") == session.device }
            ok(message = "Signed out")
        }
        // token refresh (the path AuthInterceptor names): RefreshTokenRequest{refreshToken} -> RefreshTokenResponse{accessToken},
        // which the app reads as the whole reply
        s.api("POST", "auth/refreshToken", auth = false) {
            val session = s.refresh(need("refreshToken")) ?: throw Fail(401, 401, "The refresh token is not valid")
            obj("accessToken" to session.access)
        }
    }

    /** Checks the code of VerifyRequest{mobile, otp, nationalCode?} and signs the user in (a new mobile signs up). */
    private fun Call.login(s: StandInServer, kinds: Set<String>): JsonObject {
        val mobile = mobile()
        s.checkCode("login", mobile, need("otp"), kinds)
        val users = s.table("users")
        val existing = users.firstOrNull { it.str("mobile") == mobile }
        val user = existing ?: obj("id" to s.newId("u"), "mobile" to mobile, "mobileVerified" to true, "allowLogin" to true,
            "createdAt" to System.currentTimeMillis(), "role" to obj("name" to "user"), "preferences" to obj("them" to "default")).also { users += it }
        val data = signIn(s, user, signup = existing == null, byCode = true)
        s.consumeCode("login", mobile)
        return ok(data, "Signed in")
    }

    /**
     * Blocked users get 2041; users whose new devices must be verified need their national code (2040 without it),
     * unless they sign in by a code sent to their mobile, which confirms the device.
     */
    private fun Call.signIn(s: StandInServer, user: JsonObject, signup: Boolean, byCode: Boolean = false): JsonObject {
        val id = user.str("id")!!
        if (user.bool("allowLogin") == false) throw Fail(403, 2041, "This account is blocked")
        if (user.bool("verifyDevice") == true && !byCode) {
            val given = body.str("nationalCode")?.takeIf { it.isNotBlank() } ?: throw Fail(403, 2040, "Enter your national code to verify this device")
            if (given != user.str("nationalCode")) {
                val misses = (user.long("nationalCodeMisses") ?: 0) + 1
                val updated = s.table("users").update({ it.str("id") == id }) { it.with("nationalCodeMisses" to misses, "allowLogin" to (misses < 3)) }!!
                throw if (updated.bool("allowLogin") == false) Fail(403, 2041, "This account is blocked") else Fail(400, 2042, "The national code does not match")
            }
        }
        val session = s.issueTokens(id, ex)
        return obj("accessToken" to session.access, "refreshToken" to session.refresh, "signupUser" to signup)
    }

    private fun user(s: StandInServer) {
        s.api("GET", "user") { ok(obj("user" to user.without(*serverOnly))) }
        s.api("GET", "user/config") { ok(inLanguage(s.docs["userConfig"])) }
        s.api("PATCH", "user") {
            var changed = user
            body.str("nationalCode")?.let {
                if (!Regex("^\\d{10}$").matches(it)) throw Invalid("nationalCode", "NATIONAL_CODE_INVALID", "The national code must have 10 digits")
                changed = changed.with("nationalCode" to it, "nationalInfoVerified" to false)
            }
            body.str("birthDate")?.let { changed = changed.with("birthDate" to gregorian(it), "nationalInfoVerified" to false) }
            body.str("password")?.let { password ->
                val current = changed.str("password")
                if (current != null && changed.bool("passwordReset") != true && body.str("oldPassword") != current) throw Fail(400, 2050, "The current password is wrong")
                if (password.length < 8 || password.none { it.isDigit() } || password.none { it.isLetter() })
                    throw Invalid("password", "PASSWORD_INVALID", "The password needs 8 characters with letters and digits")
                changed = changed.with("password" to password, "passwordReset" to false)
            }
            val result = changed
            s.table("users").update({ it.str("id") == userId }) { result }
            ok(message = "Saved")
        }
        s.api("POST", "user/nationalInfoVerify") {
            if (user.str("nationalCode") == null || user.str("birthDate") == null) throw Fail(400, 2060, "Enter your national code and birth date first")
            s.table("users").update({ it.str("id") == userId }) { it.with("nationalInfoVerified" to true, "personalInfoVerified" to true) }
            ok(message = "Your identity is verified")
        }
    }

    /**
     * The Jalali `yyyy-mm-dd` that the app sends as the ISO Gregorian date the server keeps and answers: 1 Farvardin
     * 1370 was 1991-03-21, a Jalali year is leap where (8 * year + 29) mod 33 < 8, months 1 to 6 have 31 days, 7 to 11 30.
     */
    private fun gregorian(jalali: String): String {
        val (year, month, day) = Regex("^(\\d{4})-(\\d{1,2})-(\\d{1,2})$").matchEntire(jalali.trim())?.destructured?.toList()?.map { it.toInt() }
            ?.takeIf { (_, m, d) -> m in 1..12 && d in 1..(if (m <= 6) 31 else 30) } ?: throw Invalid("birthDate", "BIRTH_DATE_INVALID", "The birth date is not valid")
        fun length(y: Int) = if (Math.floorMod(8 * y + 29, 33) < 8) 366L else 365L
        var date = java.time.LocalDate.of(1991, 3, 21)
        for (y in 1370 until year) date = date.plusDays(length(y))
        for (y in year until 1370) date = date.minusDays(length(y))
        return date.plusDays(31L * (month - 1) - maxOf(0, month - 7) + day - 1).toString()
    }

    private fun carOut(s: StandInServer, car: JsonObject): JsonObject =
        car.without("owner").with("carSpecs" to s.table("carSpecs").firstOrNull { it.str("_id") == car.str("carSpecs") })

    private fun Call.ownCar(s: StandInServer, id: String): JsonObject =
        s.table("cars").firstOrNull { it.str("_id") == id && it.str("owner") == userId } ?: throw Fail(404, 2082, "No such car")

    private fun cars(s: StandInServer) {
        s.api("GET", "car") { ok(s.table("cars").filter { it.str("owner") == userId }.map { carOut(s, it) }) }
        s.api("GET", "car/carSpecsList") { ok(s.table("carSpecs")) }
        s.api("POST", "car") {
            val plate = body["carPlate"] as? JsonObject ?: throw Invalid("carPlate", "REQUIRED", "carPlate is required")
            val spec = need("carSpecs")
            if (s.table("carSpecs").none { it.str("_id") == spec }) throw Invalid("carSpecs", "NOT_FOUND", "Unknown car model")
            if (s.table("cars").any { it.str("owner") == userId && it["carPlate"] == plate }) throw Fail(409, 2081, "This car is already added")
            val car = obj("_id" to s.newId("c"), "owner" to userId, "carPlate" to plate, "carSpecs" to spec, "group" to emptyList<Any>(),
                "status" to "active", "color" to need("color"), "year" to body.str("year"), "verifiedByNaja" to false,
                "trafficNotification" to obj("sms" to false, "app" to true), "autoPayment" to false, "autoLock" to false)
            s.table("cars") += car
            ok(carOut(s, car), "The car was added")
        }
        s.api("PATCH", "car") {
            val id = ownCar(s, need("car")).str("_id")
            val model = body.str("model")
            val manufacturer = body.str("manufacturer")
            fun JsonObject?.names() = this?.values?.map { it.toString().trim('"').lowercase() }.orEmpty()
            val spec = s.table("carSpecs").firstOrNull { it.str("_id") == model } ?: s.table("carSpecs").firstOrNull {
                model?.lowercase() in (it["model"] as? JsonObject).names() && (manufacturer == null || manufacturer.lowercase() in (it["manufacturer"] as? JsonObject).names())
            }
            val notify = body.bool("trafficNotification")
            val car = s.table("cars").update({ it.str("_id") == id }) { car ->
                car.with("color" to (body.str("color") ?: car.str("color")), "year" to (body.str("year") ?: car.str("year")),
                    "carSpecs" to (spec?.str("_id") ?: car.str("carSpecs")),
                    "trafficNotification" to (notify?.let { obj("sms" to it, "app" to it) } ?: car["trafficNotification"]),
                    "autoPayment" to (body.bool("autoPayment") ?: car.bool("autoPayment")), "autoLock" to (body.bool("autoLock") ?: car.bool("autoLock")))
            }!!
            ok(carOut(s, car), "The car was saved")
        }
        s.api("DELETE", "car/{id}") {
            val car = ownCar(s, params.getValue("id"))
            s.table("cars").remove(car)
            ok(message = "The car was deleted")
        }
        s.api("GET", "car/violation/{carId}") {
            val car = ownCar(s, params.getValue("carId"))
            val start = query["startDate"]?.toLongOrNull() ?: 0
            val end = query["endDate"]?.toLongOrNull()?.takeIf { it > 0 } ?: Long.MAX_VALUE
            val status = query["status"]?.takeIf { it.isNotBlank() && it != "all" }
            ok(s.table("violations").filter {
                it.str("car") == car.str("_id") && (it.long("issuedAt") ?: 0) in start..end && (status == null || it.str("status") == status)
            }.map { it.without("car") })
        }
        // CarTrafficRequestDto{carPlate, startDate, endDate}: the entries and exits of one of the user's cars, each with its parking (named by its _id)
        s.api("POST", "car/traffic") {
            val plate = body["carPlate"] as? JsonObject ?: throw Invalid("carPlate", "REQUIRED", "carPlate is required")
            val car = s.table("cars").firstOrNull { it.str("owner") == userId && it["carPlate"] == plate } ?: throw Fail(404, 2082, "No such car")
            val range = (body.long("startDate") ?: 0)..(body.long("endDate")?.takeIf { it > 0 } ?: Long.MAX_VALUE)
            ok(s.table("traffic").filter { it.str("car") == car.str("_id") && (it.long("registeredAt") ?: 0) in range }.sortedByDescending { it.long("registeredAt") }.map { t ->
                t.without("car").with("parking" to s.table("parkings").firstOrNull { it.str("_id") == t.str("parking") }?.let { obj("publicIdentity" to it["publicIdentity"], "name" to it["name"]) })
            })
        }
        // the registry inquiry costs a fee from the wallet and adds the user's registered cars that are not in the list
        s.api("PATCH", "car/updateCarListFromNaja") {
            val fee = s.setting("najaInquiryFee")
            val wallet = s.table("wallets").first { it.str("user") == userId }
            if ((wallet.long("balance") ?: 0) < fee) throw Fail(402, 2070, "Your wallet balance is not enough for the inquiry")
            s.table("wallets").update({ it === wallet }) { it.with("balance" to (it.long("balance") ?: 0) - fee) }
            val now = System.currentTimeMillis()
            s.table("transactions") += obj("user" to userId, "type" to "debit", "action" to "payment", "amount" to fee, "method" to "wallet",
                "status" to "success", "registeredAt" to now, "paidAt" to now)
            val found = s.table("najaCars").filter { it.str("owner") == userId }
                .filter { naja -> s.table("cars").none { it.str("owner") == userId && it["carPlate"] == naja["carPlate"] } }
            found.forEach { s.table("cars") += it.with("_id" to s.newId("c"), "group" to emptyList<Any>(), "status" to "active", "verifiedByNaja" to true, "verifiedAt" to now) }
            s.table("notifications") += obj("id" to s.newId("n"), "user" to userId, "title" to "Plate inquiry", "text" to "${found.size} car(s) were added from the registry", "isRead" to false, "deepLink" to "/cars")
            ok(message = "The inquiry is registered")
        }
    }

    private fun devices(s: StandInServer) {
        s.api("GET", "device") {
            ok(s.table("devices").filter { it.str("user") == userId }.map { it.without("user").with("isCurrent" to (it.str("_id") == session!!.device)) })
        }
        s.api("DELETE", "device/{id}") {
            val id = params.getValue("id")
            if (!s.table("devices").removeAll { it.str("_id") == id && it.str("user") == userId }) throw Fail(404, 2085, "No such device")
            s.endSessions { it.device == id }
            ok(message = "The device was signed out")
        }
        s.api("DELETE", "device") {
            val current = session!!.device
            s.table("devices").removeAll { it.str("user") == userId && it.str("_id") != current }
            s.endSessions { it.user == userId && it.device != current }
            ok(message = "Other devices were signed out")
        }
    }

    private fun membershipOut(s: StandInServer, m: JsonObject) =
        m.without("user").with("group" to s.table("groups").first { it.str("id") == m.str("group") })

    private fun Call.membership(s: StandInServer, vararg status: String): JsonObject {
        val group = need("group")
        return s.table("memberships").firstOrNull { it.str("user") == userId && it.str("group") == group && it.str("status") in status }
            ?: throw Fail(404, 2093, "You have no such membership")
    }

    private fun Call.checkPlates(group: JsonObject): JsonArray {
        val plates = body["carPlate"] as? JsonArray ?: JsonArray(emptyList())
        if ("carPlate" in group.strings("joinField") && plates.isEmpty()) throw Invalid("carPlate", "REQUIRED", "Choose at least one car")
        group.long("maxCarPlate")?.let { if (plates.size > it) throw Invalid("carPlate", "MAX_CAR_PLATE", "At most $it cars may join") }
        return plates
    }

    private fun groups(s: StandInServer) {
        s.api("GET", "group/my") { ok(obj("userGroups" to s.table("memberships").filter { it.str("user") == userId }.map { membershipOut(s, it) })) }
        s.api("GET", "group/{groupId}") {
            val group = s.table("groups").firstOrNull { it.str("id") == params["groupId"] } ?: throw Fail(404, 2090, "No such group")
            ok(obj("group" to listOf(group)))
        }
        s.api("POST", "group/join/{groupId}") {
            val group = s.table("groups").firstOrNull { it.str("id") == params["groupId"] } ?: throw Fail(404, 2090, "No such group")
            if (group.bool("allowJoin") == false) throw Fail(403, 2091, "This group does not take new members")
            if (s.table("memberships").any { it.str("user") == userId && it.str("group") == group.str("id") && it.str("status") in setOf("pending", "active") })
                throw Fail(409, 2092, "You have already asked to join this group")
            val plates = checkPlates(group)
            val fields = listOf("description", "shopCode", "membershipCode", "employeeCode", "vipCode")
            for (field in fields) if (field in group.strings("joinField") && body.str(field).isNullOrBlank()) throw Invalid(field, "REQUIRED", "$field is required")
            val membership = obj("_id" to s.newId("m"), "user" to userId, "group" to group.str("id"), "carPlate" to plates, "status" to "pending",
                "requestedAt" to System.currentTimeMillis(), "confirmer" to emptyList<Any>(), *fields.map { it to body.str(it) }.toTypedArray())
            s.table("memberships") += membership
            ok(membershipOut(s, membership), "Your request was sent")
        }
        s.api("DELETE", "group/join/cancel") {
            val membership = membership(s, "pending")
            s.table("memberships").update({ it === membership }) { it.with("status" to "canceled") }
            ok(obj("group" to need("group")), "Your request was cancelled")
        }
        s.api("DELETE", "group/leave") {
            val membership = membership(s, "active")
            s.table("memberships").update({ it === membership }) { it.with("status" to "left", "leftAt" to System.currentTimeMillis()) }
            ok(obj("group" to need("group")), "You left the group")
        }
        s.api("PATCH", "group/update") {
            val membership = membership(s, "pending", "active")
            val plates = checkPlates(s.table("groups").first { it.str("id") == membership.str("group") })
            val updated = s.table("memberships").update({ it === membership }) { it.with("carPlate" to plates, "description" to (body.str("description") ?: it.str("description"))) }!!
            ok(membershipOut(s, updated), "The membership was updated")
        }
    }

    private fun notifications(s: StandInServer) {
        s.api("GET", "notification") { ok(s.table("notifications").filter { it.str("user") == userId }.reversed().map { it.without("user") }) }
        s.api("POST", "notification/markAsRead") {
            val id = need("id")
            s.table("notifications").update({ it.str("id") == id && it.str("user") == userId }) { it.with("isRead" to true) } ?: throw Fail(404, 2095, "No such notification")
            ok(message = "Marked as read")
        }
        s.api("POST", "notification/setFCM") {
            val token = need("fcmToken")
            s.table("users").update({ it.str("id") == userId }) { it.with("fcmToken" to token) }
            ok(message = "Saved")
        }
    }

    /** Great-circle distance in metres. */
    fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        fun rad(d: Double) = d * PI / 180
        val h = sin(rad(lat2 - lat1) / 2).let { it * it } + cos(rad(lat1)) * cos(rad(lat2)) * sin(rad(lng2 - lng1) / 2).let { it * it }
        return 2 * 6_371_000 * asin(sqrt(h))
    }

    private fun parkings(s: StandInServer) {
        val nearbyFields = listOf("name", "publicIdentity", "location", "inputPathLocation", "outputPathLocation", "logo", "status", "operatingTime", "useRalbeto")
        s.api("GET", "parking", auth = false) {
            val lat = query["lat"]?.toDoubleOrNull() ?: throw Invalid("lat", "REQUIRED", "lat is required")
            val lng = query["lng"]?.toDoubleOrNull() ?: throw Invalid("lng", "REQUIRED", "lng is required")
            val measured = s.table("parkings").map { p ->
                val at = (p["location"] as JsonArray).map { it.toString().toDouble() }
                p to distance(lat, lng, at[0], at[1])
            }.sortedBy { it.second }
            val name = query["name"]
            if (name != null) {
                val limit = query["limit"]?.toIntOrNull() ?: 20
                ok(measured.filter { it.first.str("name").orEmpty().contains(name.trim(), ignoreCase = true) }.take(limit).map { (p, d) ->
                    obj("name" to p["name"], "publicIdentity" to p["publicIdentity"], "status" to p["status"], "distance" to d,
                        "operatingTime" to p["operatingTime"], "useRalbeto" to p["useRalbeto"])
                })
            } else {
                val radius = query["distance"]?.toDoubleOrNull() ?: throw Invalid("distance", "REQUIRED", "distance is required")
                ok(measured.filter { it.second <= radius }.map { (p, _) -> JsonObject(p.filterKeys { it in nearbyFields }) })
            }
        }
        s.api("GET", "parking/{publicIdentity}", auth = false) {
            ok(s.table("parkings").firstOrNull { it.str("publicIdentity") == params["publicIdentity"] } ?: throw Fail(404, 2100, "No such parking"))
        }
    }

    private fun referral(s: StandInServer) {
        fun Call.mine(): JsonObject = s.table("referrals").firstOrNull { it.str("user") == userId }
            ?: obj("user" to userId, "code" to "R" + userId.uppercase(), "invited" to emptyList<Any>()).also { s.table("referrals") += it }
        s.api("GET", "referral/code") { ok(obj("referralCode" to mine().str("code"))) }
        s.api("GET", "referral") { ok(mine()["invited"]) }
        s.api("POST", "referral") {
            val code = need("code").trim()
            val mine = mine()
            if (mine.str("referredBy") != null) throw Fail(409, 2110, "You have already entered a referral code")
            val owner = s.table("referrals").firstOrNull { it.str("code").equals(code, ignoreCase = true) }
            if (owner == null || owner === mine) throw Fail(400, 2111, "This referral code is not valid")
            s.table("referrals").update({ it === mine }) { it.with("referredBy" to owner.str("user")) }
            val masked = user.str("mobile").orEmpty().let { if (it.length == 11) it.take(4) + "***" + it.takeLast(4) else it }
            s.table("referrals").update({ it === owner }) { it.with("invited" to it.objects("invited") + obj("referred" to obj("mobile" to masked), "reward" to s.setting("referralReward"))) }
            ok(message = "The referral code was saved")
        }
    }

    private fun wallet(s: StandInServer) {
        s.api("GET", "wallet") {
            val wallet = s.table("wallets").firstOrNull { it.str("user") == userId }
                ?: obj("user" to userId, "currency" to "IRR", "balance" to 0, "status" to "active", "createdAt" to System.currentTimeMillis()).also { s.table("wallets") += it }
            ok(obj("wallet" to wallet.without("user")))
        }
        s.api("GET", "wallet/transaction") {
            val page = (query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val mine = s.table("transactions").filter { it.str("user") == userId }.sortedByDescending { it.long("registeredAt") ?: 0 }
            ok(obj("transaction" to mine.drop((page - 1) * 10).take(10).map { it.without("user", "token") }))
        }
        s.api("POST", "wallet/deposit") {
            val amount = body.long("amount") ?: throw Invalid("amount", "REQUIRED", "amount is required")
            if (amount < s.setting("minDeposit")) throw Invalid("amount", "AMOUNT_INVALID", "The least amount is ${s.setting("minDeposit")}")
            val token = s.newId("pay") + (1000..9999).random()
            s.table("transactions") += obj("user" to userId, "type" to "credit", "action" to "deposit", "amount" to amount, "method" to "ipg",
                "status" to "pending", "registeredAt" to System.currentTimeMillis(), "token" to token)
            ok(obj("gateway" to "${s.origin}/gateway", "token" to token), "Go to the payment gateway")
        }
    }

    /** Completes (paid) or fails a pending gateway payment; a paid one raises the balance. */
    fun settle(s: StandInServer, token: String, paid: Boolean): JsonObject {
        val now = System.currentTimeMillis()
        val payment = s.table("transactions").update({ it.str("token") == token && it.str("status") == "pending" }) {
            // A paid payment gets a fixed masked card number, and its rrn and trace number are
            // taken from the clock, not from any bank or card.
            if (paid) it.with("status" to "success", "paidAt" to now, "cardMaskNumber" to "603799******0000", "rrn" to (now % 1_000_000_000).toString(), "traceNumber" to (now % 1_000_000).toString())
            else it.with("status" to "failed")
        } ?: throw Fail(404, 2120, "No such pending payment")
        if (paid) s.table("wallets").update({ it.str("user") == payment.str("user") }) { it.with("balance" to (it.long("balance") ?: 0) + (payment.long("amount") ?: 0)) }
        return payment
    }

    private fun hosts(s: StandInServer) {
        s.on("GET", "json/car.json", auth = false) { s.docs["carCatalog"] }
        s.on("GET", "download/update.apk", auth = false) { Reply(200, s.updatePackage, "application/vnd.android.package-archive") }
        s.on("POST", "log", auth = false) {
            println("[stand-in server] app log: $rawBody")
            s.table("logs") += obj("line" to rawBody, "at" to System.currentTimeMillis())
            Reply(200, ByteArray(0))
        }
        // The name is ignored: every image path gets the same fixed one-pixel PNG, not the image
        // that was named.
        s.on("GET", "img/{name}", auth = false) { Reply(200, java.util.Base64.getDecoder().decode(PNG), "image/png") }
        // The style has no sources and no layers, so MapLibre draws an empty map for every style
        // name.
        s.on("GET", "maps/{name}", auth = false) { obj("version" to 8, "name" to params["name"], "sources" to obj(), "layers" to emptyList<Any>()) }
        // the bank's page: shows the amount with "pay" and "cancel"; both return to the app through the payment link
        // (a payment stand-in answers unpaid, unless a test has set gatewayPays)
        s.on("GET", "gateway", auth = false) {
            val token = query["token"].orEmpty()
            val payment = s.table("transactions").firstOrNull { it.str("token") == token && it.str("status") == "pending" } ?: throw Fail(404, 2120, "No such pending payment")
            // Unlike a bank's payment page, this page asks for no card details, only a choice
            // between the two links.
            val page = "<html><body><h1>Payment gateway (stand-in)</h1><p>Amount: ${payment.long("amount")} IRR</p>" +
                "<a id=\"pay\" href=\"/gateway/return?token=$token&amp;result=success\">Pay</a> <a id=\"cancel\" href=\"/gateway/return?token=$token&amp;result=cancel\">Cancel</a></body></html>"
            Reply(200, page.toByteArray(), "text/html; charset=utf-8")
        }
        s.on("GET", "gateway/return", auth = false) {
            val token = query["token"].orEmpty()
            val payment = settle(s, token, query["result"] == "success" && s.gatewayPays)
            Reply(302, ByteArray(0), location = "${s.settings.str("paymentReturn")}?status=${payment.str("status")}&token=$token&amount=${payment.long("amount")}")
        }
    }
}

// Stands in for the older operator app's REST API (the ApiService interface: start-up data, POS device registration,
// operator sign-in, plate lookups, gate history, vouchers, parking fees, customer wallet deposits, violation reports),
// under the same /api/v1.0.0/ base. Answers use the shapes of ir.ralbeto.app.data.network.dto
// ({status, code, fa, en, ar, data}); a fee paid here is pushed to the live-traffic socket.
package standin

import kotlinx.serialization.json.JsonObject

/**
 * Sets up each route on the given server through register, and every handler reads fixed data from
 * the server's legacy document or reads and changes its shared tables (users, cars, traffic,
 * vouchers, wallets, transactions). Code sign-in spans two calls that share pendingOtp: auth maps
 * a random pending token to the operator's mobile, and auth/otp reads that token from the Bearer
 * header, checks the code, and answers with issued tokens. The waiting helper is used by
 * fee/calculate and by any deposit that carries a carPlate. It finds a traffic entry in payment
 * status by plate and parking, and the parking may be given as a device identity. Failures go
 * through fail, which sets the HTTP status apart from the code string in the body, for example 400
 * with 2030 for a wrong password.
 */
object LegacyApi {
    private val pendingOtp = mutableMapOf<String, String>() // pending token -> operator mobile
    private fun done(fa: String, en: String, vararg more: Pair<String, Any?>) = obj("status" to "success", "code" to "200", "fa" to fa, "en" to en, *more)

    private fun fail(status: Int, code: Int, fa: String, en: String) =
        Reply(status, obj("status" to "error", "code" to code.toString(), "fa" to fa, "en" to en, "message" to en).toString().toByteArray())

    private fun legacy(s: StandInServer) = s.docs.getValue("legacy")
    private fun init(s: StandInServer) = legacy(s).getValue("init") as JsonObject
    private fun list(s: StandInServer, key: String) = legacy(s).objects(key)
    private fun samePlate(a: JsonObject?, b: JsonObject?) = a != null && b != null && listOf("fd", "char", "sd", "city").all { a.long(it) == b.long(it) }

    private fun Call.tokens(s: StandInServer, operator: JsonObject): JsonObject {
        val session = s.issueTokens(operator.str("_id")!!, ex)
        return tokenResponse(s, session, operator)
    }

    private fun tokenResponse(s: StandInServer, session: Session, operator: JsonObject) = obj("status" to "success", "code" to "200",
        "accessToken" to session.access, "refreshToken" to session.refresh, "expiresIn" to session.expiresAt / 1000,
        "user" to operator.without("password").with("avatar" to null), "fa" to "خوش آمدید")

    fun register(s: StandInServer) {
        s.api("GET", "init", auth = false) { init(s).with("status" to "success", "code" to "200") }
        s.api("GET", "icon", auth = false) { obj(*init(s).objects("icon").map { it.str("name")!! to it.str("url") }.toTypedArray()) }
        s.api("GET", "menu", auth = false) { obj("data" to init(s)["tileMenu"]) }
        s.api("GET", "label", auth = false) { legacy(s)["labels"] }
        s.api("GET", "device/info/{id}", auth = false) {
            val device = list(s, "posDevices").firstOrNull { it.str("identity") == params["id"] } ?: return@api fail(404, 404, "دستگاه یافت نشد", "Device not found")
            obj("status" to "success", "code" to "200", "fa" to "", "en" to "", "device" to device.without("pass"))
        }
        s.api("POST", "device/register", auth = false) {
            val device = list(s, "posDevices").firstOrNull { it.long("identity") == body.long("identity") }
            if (device == null || device.long("pass") != body.long("pass")) return@api fail(400, 400, "شناسه یا رمز دستگاه اشتباه است", "Wrong device identity or pass")
            done("دستگاه ثبت شد", "The device is registered")
        }
        // one address for the three sign-ins, told apart by authType (or, as the client leaves default values out, by
        // their fields); "otp" sends a code and answers a pending token that CheckOtpRequest{otp} (auth/otp) then carries
        s.api("POST", "auth", auth = false) {
            when (body.str("authType") ?: if (body.str("mobile") != null) "otp" else if (body.str("refreshToken") != null) "refreshToken" else null) {
                "otp" -> {
                    val operator = list(s, "operators").firstOrNull { it.str("mobile") == need("mobile") }
                        ?: return@api fail(404, 404, "کاربر یافت نشد", "No operator has this mobile number")
                    s.sendCode("operator", operator.str("mobile")!!, "sms")
                    val pending = "p" + java.util.UUID.randomUUID().toString().replace("-", "")
                    pendingOtp[pending] = operator.str("mobile")!!
                    obj("status" to "success", "code" to "200", "accessToken" to pending, "user" to operator.without("password").with("avatar" to null), "fa" to "کد ارسال شد")
                }
                "refreshToken" -> {
                    val session = s.refresh(need("refreshToken")) ?: return@api fail(401, 401, "نشست منقضی شده است", "The refresh token is not valid")
                    tokenResponse(s, session, list(s, "operators").firstOrNull { it.str("_id") == session.user } ?: return@api fail(401, 401, "", "Unknown operator"))
                }
                else -> {
                    val operator = list(s, "operators").firstOrNull { it.str("username") == need("username") && it.str("password") == need("password") }
                        ?: return@api fail(400, 2030, "نام کاربری یا رمز عبور اشتباه است", "Wrong username or password")
                    tokens(s, operator)
                }
            }
        }
        s.api("POST", "auth/otp", auth = false) {
            val pending = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            val mobile = pendingOtp[pending] ?: s.findCode("operator", need("otp")) ?: return@api fail(400, 2020, "کد اشتباه است", "The code is wrong")
            if (s.findCode("operator", need("otp")) != mobile) return@api fail(400, 2020, "کد اشتباه است", "The code is wrong")
            s.consumeCode("operator", mobile)
            pendingOtp.values.remove(mobile)
            tokens(s, list(s, "operators").first { it.str("mobile") == mobile })
        }
        lookups(s)
        payments(s)
        s.api("GET", "violation/type") { obj("status" to "success", "code" to "200", "data" to list(s, "violationTypes")) }
        s.api("POST", "violation/report") {
            val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
            if (!type.startsWith("multipart/")) return@api fail(400, 400, "فرم گزارش نامعتبر است", "The report must be a multipart form")
            s.table("violationReports") += obj("_id" to s.newId("vr"), "operator" to userId, "size" to rawBody.length, "registeredAt" to System.currentTimeMillis())
            done("تخلف ثبت شد", "The violation was reported")
        }
    }

    private fun owner(s: StandInServer, id: String?) = s.table("users").firstOrNull { it.str("id") == id }?.let {
        obj("_id" to it.str("id"), "firstName" to it["firstName"], "lastName" to it["lastName"], "mobile" to it["mobile"], "nationalCode" to it["nationalCode"],
            "mobileVerified" to it["mobileVerified"], "nationalInfoVerified" to it["nationalInfoVerified"], "picture" to it["picture"], "gender" to it["gender"])
    }

    private fun lookups(s: StandInServer) {
        for (path in listOf("car/information", "car/information/submit")) s.api("POST", path) {
            val by = body.str("lookupBy") ?: "carPlate"
            // an owner lookup names its keys, e.g. "nationalCode&mobile"; each must match
            val found = if (by == "carPlate") emptyList() else s.table("users").filter { user -> by.split("&").all { user.str(it) == body.str(it) } }
            // an owner lookup first sends a code to the owner's mobile; the cars come with that code
            if (by != "carPlate") {
                val owner = found.firstOrNull { body.str("mobile") == null || it.str("mobile") == body.str("mobile") }
                    ?: return@api fail(404, 404, "مالکی با این مشخصات یافت نشد", "No owner has this national code and mobile")
                val otp = body.str("otp") ?: run {
                    s.sendCode("carOwner", owner.str("mobile")!!, "sms")
                    return@api obj("status" to "success", "code" to "200", "fa" to "کد ارسال شد", "en" to "The code was sent", "data" to emptyList<Any>())
                }
                if (s.findCode("carOwner", otp) != owner.str("mobile")) return@api fail(400, 2020, "کد اشتباه است", "The code is wrong")
                s.consumeCode("carOwner", owner.str("mobile")!!)
            }
            val owners = found.map { it.str("id") }
            val cars = s.table("cars").filter { if (by == "carPlate") samePlate(it["carPlate"] as? JsonObject, body["carPlate"] as? JsonObject) else it.str("owner") in owners }
            if (cars.isEmpty()) return@api fail(404, 404, "خودرویی یافت نشد", "No car was found")
            obj("status" to "success", "code" to "200", "fa" to "", "en" to "", "data" to cars.map { car ->
                val spec = s.table("carSpecs").firstOrNull { it.str("_id") == car.str("carSpecs") }
                fun fa(key: String) = (spec?.get(key) as? JsonObject)?.str("fa")
                obj("carPlate" to car["carPlate"], "status" to car["status"], "group" to car["group"], "color" to car["color"], "year" to car["year"],
                    "carSpecs" to obj("manufacturer" to fa("manufacturer"), "model" to fa("model"), "type" to fa("type"), "size" to fa("size"), "color" to car.str("color")),
                    "owner" to owner(s, car.str("owner")), "verifiedByNaja" to car["verifiedByNaja"], "verifiedAt" to car["verifiedAt"])
            })
        }
        for (path in listOf("traffic/history", "traffic/car")) s.api("POST", path) {
            val paths = body.strings("path")
            val start = body.long("startDate") ?: 0
            val end = body.long("endDate")?.takeIf { it > 0 } ?: Long.MAX_VALUE
            val plate = body["carPlate"] as? JsonObject
            obj("status" to "success", "code" to "200", "data" to s.table("traffic").filter {
                it.str("parking") == body.str("parking") && (paths.isEmpty() || (it["path"] as JsonObject).str("id") in paths) &&
                    (it.long("registeredAt") ?: 0) in start..end && (plate == null || samePlate(plate, it["carPlate"] as? JsonObject))
            }.map { obj("_id" to it["_id"], "registeredAt" to it["registeredAt"], "type" to it["type"], "path" to obj("name" to obj("fa" to (it["path"] as JsonObject).str("fa"))),
                "carPlate" to it["carPlate"], "parkTime" to it["parkTime"], "price" to it["price"], "debt" to it["debt"]) })
        }
        s.api("POST", "voucher/inquiry") {
            val plate = body["carPlate"] as? JsonObject
            obj("status" to "success", "code" to "200", "en" to "", "fa" to "", "data" to s.table("vouchers").filter { plate == null || samePlate(plate, it["carPlate"] as? JsonObject) })
        }
        s.api("POST", "voucher/apply") {
            val id = need("identity")
            val used = s.table("vouchers").update({ it.str("identity") == id && it.str("status") == "registered" }) { it.with("status" to "used", "usedAt" to System.currentTimeMillis()) }
                ?: return@api fail(404, 404, "کوپن معتبر نیست", "No such active voucher")
            obj("status" to "success", "code" to "200", "en" to "The voucher was applied", "fa" to "کوپن اعمال شد", "data" to used)
        }
    }

    /** The traffic entry of a car waiting to pay at a parking (given by its id, or by the identity of its gate device). */
    private fun waiting(s: StandInServer, body: JsonObject): JsonObject? {
        val parking = body.str("parking")?.let { p -> list(s, "posDevices").firstOrNull { it.str("identity") == p }?.str("parking") ?: p }
        return s.table("traffic").firstOrNull {
            it.str("status") == "payment" && samePlate(it["carPlate"] as? JsonObject, body["carPlate"] as? JsonObject) && (parking == null || it.str("parking") == parking)
        }
    }

    private fun payments(s: StandInServer) {
        s.api("POST", "fee/calculate") {
            val entry = waiting(s, body) ?: return@api fail(404, 404, "ترددی برای پرداخت یافت نشد", "No traffic waiting for payment")
            val registered = entry.long("registeredAt") ?: 0
            val parkTime = entry.long("parkTime") ?: 3_600_000
            obj("status" to "success", "code" to "200", "en" to "", "fa" to "", "data" to obj("input" to registered - parkTime, "output" to registered,
                "parkTime" to parkTime, "price" to (entry.long("price") ?: entry.long("amount") ?: 0), "debt" to (entry.long("debt") ?: 0)))
        }
        for (method in listOf("ipg", "pos", "cash", "other", "posParkit", "ipgBalance")) s.api("POST", "wallet/deposit/$method") { deposit(s, method) }
        // one deposit call that names its method in the body
        s.api("POST", "wallet/deposit/submit") { deposit(s, body.str("method") ?: "cash") }
        for (path in listOf("wallet/deposit/confirm", "wallet/deposit/check")) s.api("POST", path) {
            val token = body.str("refrenceData") ?: need("token")
            val payment = s.table("transactions").firstOrNull { it.str("token") == token } ?: return@api fail(404, 404, "پرداخت یافت نشد", "No such payment")
            val wallet = s.table("wallets").firstOrNull { it.str("user") == payment.str("user") }
            obj("status" to (if (payment.str("status") == "success") "success" else payment.str("status")), "message" to payment.str("status"),
                "data" to obj("balance" to wallet?.long("balance")), "code" to "200", "fa" to "", "en" to "")
        }
    }

    /** A customer top-up (by mobile or owner id) or, with carPlate, the fee of a car waiting at the gate. */
    private fun Call.deposit(s: StandInServer, method: String): Any {
        val amount = body.long("amount") ?: 0
        val now = System.currentTimeMillis()
        val entry = if (body["carPlate"] is JsonObject) waiting(s, body) ?: return fail(404, 404, "ترددی برای پرداخت یافت نشد", "No traffic waiting for payment") else null
        val customer = s.table("users").firstOrNull { it.str("mobile") == body.str("mobile") || it.str("id") == body.str("owner") }
            ?: entry?.let { e -> s.table("cars").firstOrNull { it.str("_id") == e.str("car") }?.str("owner") }?.let { id -> s.table("users").first { it.str("id") == id } }
        if (entry == null && customer == null) return fail(404, 404, "مشتری یافت نشد", "No customer has this mobile number")
        val user = customer?.str("id")
        val wallet = { s.table("wallets").firstOrNull { it.str("user") == user } }
        if (method == "ipg") {
            if (user == null) return fail(400, 400, "مشتری یافت نشد", "No customer for an online payment")
            val token = s.newId("pay") + (1000..9999).random()
            s.table("transactions") += obj("user" to user, "type" to "credit", "action" to "deposit", "amount" to amount, "method" to "ipg", "status" to "pending", "registeredAt" to now, "token" to token)
            return obj("status" to "success", "message" to "Go to the payment gateway", "url" to "${s.origin}/gateway?token=$token",
                "data" to obj("gateway" to "${s.origin}/gateway", "token" to token), "code" to "200", "fa" to "", "en" to "")
        }
        if (method == "ipgBalance") {
            val balance = wallet()?.long("balance") ?: 0
            val price = entry?.long("amount") ?: amount
            if (balance < price) return fail(402, 2070, "موجودی کیف پول کافی نیست", "The wallet balance is not enough")
            s.table("wallets").update({ it.str("user") == user }) { it.with("balance" to balance - price) }
            s.table("transactions") += obj("user" to user, "type" to "debit", "action" to "payment", "amount" to price, "method" to "wallet", "status" to "success", "registeredAt" to now, "paidAt" to now)
        } else if (entry == null) {
            s.table("wallets").update({ it.str("user") == user }) { it.with("balance" to (it.long("balance") ?: 0) + amount) }
            s.table("transactions") += obj("user" to user, "type" to "credit", "action" to "deposit", "amount" to amount, "method" to method, "status" to "success",
                "registeredAt" to now, "paidAt" to now, "terminal" to body.str("terminal"), "rrn" to body.str("rrn"), "traceNumber" to body.str("traceNumber"),
                "refrenceData" to body.str("refrenceData"), "cardMaskNumber" to body.str("cardMaskNumber"))
        }
        entry?.let { s.traffic?.publish(it.str("_id")!!, "paid") }
        val after = wallet()
        return obj("status" to "success", "message" to "Paid", "code" to "200", "fa" to "پرداخت انجام شد", "en" to "Paid",
            "data" to obj("balance" to after?.long("balance"), "wallet" to after?.let { w -> obj("_id" to "w-" + user, "user" to user, "balance" to w.long("balance"), "status" to w.str("status")) }))
    }
}

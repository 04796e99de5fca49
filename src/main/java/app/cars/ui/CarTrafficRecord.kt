package app.cars.ui

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

data class CarTrafficRecord(
    val id: String,
    val parkingName: String,
    val parkingPlace: String,
    val entryGate: String,
    val exitGate: String?,
    val entryMillis: Long,
    val exitMillis: Long?,
    val feeAmount: Int?,
    val status: ReservationStatus,
) {
    /**
     * Open records (null exitMillis) count up to now. Example: 150,000 ms gives 2 minutes; a
     * negative span gives 0.
     */
    val durationMinutes: Int
        get() = (((exitMillis ?: System.currentTimeMillis()) - entryMillis) / 60_000L)
            .toInt()
            .coerceAtLeast(0)
}

/**
 * The records of the server's car traffic answer (`{data: [entry]}`). An exit ("output") entry
 * carries its parking time, so its entry time is the exit time less that span; an entry ("input")
 * without an exit is still open. A missing or unreadable body gives no records.
 */
fun trafficRecords(body: String?): List<CarTrafficRecord> {
    val data = body?.let { runCatching { Json.parseToJsonElement(it).jsonObject["data"] as? JsonArray }.getOrNull() }
        ?: return emptyList()
    return data.mapNotNull { element ->
        val entry = element as? JsonObject ?: return@mapNotNull null
        fun text(obj: JsonObject?, key: String) = (obj?.get(key) as? JsonPrimitive)?.contentOrNull
        val registeredAt = text(entry, "registeredAt")?.toLongOrNull() ?: return@mapNotNull null
        val gate = text(entry["path"] as? JsonObject, "fa").orEmpty()
        val isExit = text(entry, "type") == "output"
        val parkTime = text(entry, "parkTime")?.toLongOrNull() ?: 0L
        CarTrafficRecord(
            id = text(entry, "_id").orEmpty(),
            parkingName = text(entry["parking"] as? JsonObject, "name").orEmpty(),
            parkingPlace = "",
            entryGate = if (isExit) "" else gate,
            exitGate = if (isExit) gate else null,
            entryMillis = if (isExit) registeredAt - parkTime else registeredAt,
            exitMillis = if (isExit) registeredAt else null,
            feeAmount = text(entry, "amount")?.toDoubleOrNull()?.toInt(),
            status = if (isExit) ReservationStatus.Completed else ReservationStatus.Open,
        )
    }
}

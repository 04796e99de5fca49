package app.cars.ui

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

package app.fee.payment

/** One stay at the parking as the fee calculation returns it: times in milliseconds, amounts in rials. */
data class ParkingSession(
    val inTime: Long,
    val outTime: Long,
    val parkTime: Long,
    val price: Long,
    val debt: Long
)

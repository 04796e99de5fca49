/*
 * Holds a request to open a parking; nonce makes otherwise identical requests unequal.
 */
package ir.ralbeto.app

data class ParkingOpenRequest(
    val parkingId: String?,
    val eventId: String?,
    val nonce: Long,
)

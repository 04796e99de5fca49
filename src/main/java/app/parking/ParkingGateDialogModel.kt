/*
 * Holds the dialog's texts; a null hint leaves out the hint line.
 */
package app.parking

internal data class ParkingGateDialogModel(
    val title: String,
    val message: String,
    val confirmText: String,
    val hint: String?
)

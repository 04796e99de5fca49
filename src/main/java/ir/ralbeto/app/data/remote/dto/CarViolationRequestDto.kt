/*
 * Holds one violation query: a car, a date range and a status.
 */
package ir.ralbeto.app.data.remote.dto

data class CarViolationRequestDto(
    val car: String,
    val startDate: Long,
    val endDate: Long,
    val status: String,
)

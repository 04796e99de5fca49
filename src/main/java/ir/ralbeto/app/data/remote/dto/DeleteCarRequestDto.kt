/*
 * Wraps the single car string sent with a request to delete a car.
 */
package ir.ralbeto.app.data.remote.dto

data class DeleteCarRequestDto(
    val car: String
)

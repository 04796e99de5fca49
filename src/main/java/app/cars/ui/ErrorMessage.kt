/*
 * Screen state that carries an error message, which toString prints as Error.
 */
package app.cars.ui

internal data class ErrorMessage(
    val message: String,
) : CarsScreenMarker {
    override fun toString(): String = "Error(message=$message)"
}

/*
 * A CarDeleteStatus variant that carries only a message string.
 */
package app.cars.ui

data class Success(
    val message: String,
) : CarDeleteStatus

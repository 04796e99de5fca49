/*
 * Holds a name with a count; the generated equals, hashCode and copy use both fields.
 */
package app.cars.ui

data class CarTrafficParkingUsage(
    val name: String,
    val count: Int,
)

/*
 * Pairs an integer value with the title shown for one traffic wheel option.
 */
package app.cars.ui

data class TrafficWheelOption(
    val value: Int,
    val title: String,
)

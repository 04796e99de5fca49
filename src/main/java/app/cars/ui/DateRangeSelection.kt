/*
 * A custom range given by two optional millisecond bounds, which toString prints as Custom.
 */
package app.cars.ui

internal data class DateRangeSelection(
    val startMillis: Long?,
    val endMillis: Long?,
) : CarsListMarker {
    override fun toString(): String = "Custom(startMillis=$startMillis, endMillis=$endMillis)"
}

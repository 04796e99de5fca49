/*
 * Holds a vehicle entered by hand, with the plate split into four string parts. Only carSpecsId
 * may be null.
 */
package app.cars.ui2

data class ManualVehicleDraft(
    val carSpecsId: String?,
    val brand: String,
    val model: String,
    val color: String,
    val year: String,
    val plateFirst: String,
    val plateChar: String,
    val plateSecond: String,
    val plateCity: String,
)

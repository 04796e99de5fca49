/*
 * Pairs a color key with its en, fa and ar text labels.
 */
package app.cars.ui2

data class CarsAddColorDefinition(
    val key: String,
    val en: String,
    val fa: String,
    val ar: String
)

/*
 * Pairs a title string with a Compose Color value.
 */
package app.cars.ui2

import androidx.compose.ui.graphics.Color

data class CarsAddColorOption(
    val title: String,
    val color: Color
)

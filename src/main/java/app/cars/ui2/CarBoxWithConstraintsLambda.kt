/*
 * Builds a CarBoxContentLambda from the car's fields and runs it inside a BoxWithConstraints sized
 * by contentSize, passing the box's scope so the content can read the measured limits.
 */
package app.cars.ui2

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CarBoxWithConstraintsLambda(
    private val contentSize: Modifier,
    private val carId: Long,
    private val isEditable: Boolean,
    private val carYear: Long,
    private val carTitle: String,
    private val carMileage: Long,
    private val carColor: String,
    private val carPlate: String,
    private val carPrice: Long,
    private val carDescription: String
) {
    @Composable
    operator fun invoke() {
        // Arguments are positional, and several neighbouring ones share the Long or String type,
        // so a reordering would compile but swap values.
        val content = CarBoxContentLambda(
            carId,
            isEditable,
            carYear,
            carTitle,
            carMileage,
            carColor,
            carPlate,
            carPrice,
            carDescription)
        BoxWithConstraints(modifier = contentSize) {
            content(this)
        }
    }
}

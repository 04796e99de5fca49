/*
 * Measures the incoming constraints with BoxWithConstraints under the given modifier and hands
 * that scope to GarageSkeletonContent, which sizes the skeleton from its maxWidth and maxHeight.
 */
package app.cars.ui2

import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ParkColors

class GarageSkeletonWrapper(
    val modifier: Modifier,
    val highlighted: Boolean,
    val palette: ParkColors,
    val shimmerBrush: Brush,
) {
    @Composable
    fun invoke() {
        BoxWithConstraints(modifier) {
            GarageSkeletonContent(highlighted, palette, shimmerBrush).invoke(this)
        }
    }
}

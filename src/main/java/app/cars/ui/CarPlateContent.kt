/*
 * Places a plate card inside a BoxWithConstraints so that CarPlateCard2 can build its content
 * against the measured box.
 */
package app.cars.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ParkColors
import ir.ralbeto.app.data.remote.dto.CarPlateDto

@Composable
fun CarPlateContent(
    modifier: Modifier,
    repository: CarCardShape,
    isHighlighted: Boolean,
    colors: ParkColors,
    isRtl: Boolean,
    city: String,
    labels: List<String>,
    plate: CarPlateDto,
    locale: String,
) {
    // Passes every argument to CarPlateCard2 unchanged; the box always fills the width the caller's
    // modifier allows.
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // CarPlateCard2 returns a function that is called with the BoxWithConstraints scope; the
        // repository parameter, a CarCardShape, goes in as shape, and city becomes the title.
        CarPlateCard2(
            shape = repository,
            isSelected = isHighlighted,
            colors = colors,
            isRtl = isRtl,
            title = city,
            labels = labels,
            plate = plate,
            locale = locale,
        )(this)
    }
}

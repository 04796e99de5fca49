/*
 * Draws one sheet row made of a pin outline icon and then the title, which takes all remaining
 * width. The compact flag switches every size to a smaller set. subtitle is read only to choose
 * the text's layout direction.
 */
package app.parking.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.parkings.autoFitOneLineTextUnit
import ir.ralbeto.app.ui.features.parkings.directionOf
import ir.ralbeto.app.ui.features.parkings.getTextSecondary
import ir.sarava.mynexpark.R
import androidx.compose.foundation.layout.Arrangement

class ParkingSheetItemContent(
    val title: String,
    val subtitle: String,
    val compact: Boolean,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_parking_pin_outline),
                contentDescription = null,
                modifier = Modifier.size(if (compact) 13.dp else 14.dp),
                colorFilter = ColorFilter.tint(getTextSecondary()),
            )
            // weight(1f) gives the text whatever width the icon and the 5 dp gap leave. normalSize
            // and minimumSize bound its size: 11 and 8.5 sp normally, 10 and 8 sp when compact.
            autoFitOneLineTextUnit(
                text = title,
                modifier = Modifier.weight(1f),
                color = getTextSecondary(),
                normalSize = if (compact) 10.sp else 11.sp,
                minimumSize = if (compact) 8.sp else 8.5.sp,
                fontWeight = u4.b0_2.S,
                lineHeight = if (compact) 12.sp else 14.sp,
                layoutDirection = directionOf(subtitle),
                maxLines = 2,
            )
        }
    }
}

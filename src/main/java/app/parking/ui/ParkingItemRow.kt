/*
 * Draws a single full-width row made of a tinted icon followed by one line of text. The compact
 * flag picks one of two size variants, and both the icon tint and the text use the iconSecondary
 * colour.
 */
package app.parking.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.parkings.OneLineDynamicText
import app.theme.ParkColors

internal class ParkingItemRow(val compact: Boolean, val iconRes: Int, val colors: ParkColors, val text: String) {
    @Composable
    fun invoke() {
        // Compact mode shrinks each measure: horizontal padding is 8 instead of 10 dp, the icon is
        // 16 instead of 18 dp, the gap is 3 instead of 4 dp, and the text gets 16 instead of 18.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = (if (compact) 8 else 10).dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = iconRes), contentDescription = null, modifier = Modifier.size(if (compact) 16.dp else 18.dp), colorFilter = ColorFilter.tint(colors.iconSecondary))
            Spacer(modifier = Modifier.width(if (compact) 3.dp else 4.dp))
            // weight(1f) lets the text take all the width left after the icon and spacer. The
            // other numeric arguments are the same in both modes.
            OneLineDynamicText(text, Modifier.weight(1f), colors.iconSecondary, if (compact) 16 else 18, 12, FontWeight.Normal, 20, TextAlign.Center)
        }
    }
}

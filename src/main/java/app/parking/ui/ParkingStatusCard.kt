/*
 * Shows a status label in a pill-shaped, flat, bordered card placed at one end of a full-width
 * row, with the end picked from the label text itself.
 */
package app.parking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import ir.ralbeto.app.ui.features.parkings.isRtl

@Composable
fun ParkingStatusCard(
    label: String,
    containerColor: Color,
    borderColor: Color,
    expanded: Boolean,
    monoFontFamily: String,
    iconColor: Color
) {
    // When isRtl reports the label as right-to-left, the card goes to Arrangement.Start, otherwise
    // to End; Start and End themselves follow the current layout direction.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (isRtl(label)) Arrangement.Start else Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 999 dp corner radius is larger than half of any normal card height, and Compose scales
        // oversized corners down, so both ends become full semicircles.
        Card(
            shape = RoundedCornerShape(999.dp),
            colors = CardDefaults.cardColors(containerColor = containerColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            border = BorderStroke(1.dp, borderColor)
        ) {
            ParkingCardText(expanded, label, monoFontFamily, iconColor)
        }
    }
}

/*
 * Draws a two-row card for one active traffic record. The top row places a forward direction
 * indicator with the path name at one end and a compact licence plate at the other. The bottom row
 * shows the given status text and the record's amount divided by ten, grouped with US separators
 * and passed through DigitsEncoder before display.
 */
package home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.core2.DigitsEncoder
import ir.ralbeto.app.data.repository.ActiveTraffic
import ir.ralbeto.app.screens.NexCompactLicensePlate
import ir.ralbeto.app.screens.home.DirectionIndicator
import app.theme.Typography.fontFamily as appFontFamily
import java.text.NumberFormat
import java.util.Locale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.ActiveTrafficCard(
    activeTraffic: ActiveTraffic,
    licensePlateCode: String,
    statusText: String
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // SpaceBetween pushes the indicator-and-name group and the plate to opposite ends of the
        // row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Direction is fixed to forward here; nothing from activeTraffic is consulted for
                // it.
                DirectionIndicator(isForward = true)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = activeTraffic.pathName,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily
                )
            }
            // Plate parts are passed by position with licensePlateCode between fd and sd, each
            // turned into text with toString.
            NexCompactLicensePlate(
                activeTraffic.carPlate.fd.toString(),
                licensePlateCode,
                activeTraffic.carPlate.sd.toString(),
                activeTraffic.carPlate.city.toString(),
            )

        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "وضعیت : $statusText",
                fontSize = 13.sp,
                color = Color.Black,
                fontFamily = appFontFamily
            )
            // For example, an amount of 125000 becomes 12500, which is formatted as 12,500 before
            // encoding.
            val amount = activeTraffic.amount / 10
            // Locale.US fixes the grouping separator to a comma and the digits to ASCII whatever
            // the device locale is, so DigitsEncoder.encode always receives the same input form.
            val formattedAmount = NumberFormat.getNumberInstance(Locale.US).format(amount)
            Text(
                text = "مبلغ: ${DigitsEncoder.encode(formattedAmount)} تومان",
                fontSize = 13.sp,
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily
            )

        }
    }
}

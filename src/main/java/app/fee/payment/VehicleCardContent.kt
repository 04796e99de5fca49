/*
 * Draws the inside of a vehicle card from one ParkingSession and four plate parts. It shows a
 * plate row, a divider, then price, entry time and exit time rows, with a debt row only when debt
 * is positive. Prices go through formatPrice with a toman suffix, times through formatDateTime,
 * and the plate parts go to NexCompactLicensePlate in the order given.
 */
package app.fee.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.core2.DigitsEncoder.formatDateTime
import formatting.formatGrouped as formatPrice
import ir.ralbeto.app.screens.NexCompactLicensePlate
import ir.ralbeto.app.screens.fee.DetailRow

/**
 * The four plate strings are passed through unchanged, so the caller must supply them in the order
 * NexCompactLicensePlate expects.
 */
class VehicleCardContent(
    val session: ParkingSession,
    val plateLeft: String,
    val plateMiddle: String,
    val plateLetter: String,
    val plateRegion: String,
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // The 14dp spacedBy gap separates every child, so the conditional debt row gets the same
        // gap when it appears.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "پلاک خودرو :",
                    color = Color.Black,
                    fontWeight = FontWeight.Bold
                )

                NexCompactLicensePlate(
                    plateLeft,
                    plateMiddle,
                    plateLetter,
                    plateRegion
                )
            }

            HorizontalDivider(
                thickness = 1.dp,
                color = Color.LightGray.copy(alpha = 0.3f)
            )
            // The session price is formatted as a grouped number and labelled in toman.
            DetailRow(
                "مبلغ :",
                formatPrice(session.price) + " تومان"
            )
            DetailRow(
                "زمان ورود :",
                formatDateTime(session.inTime)
            )
            DetailRow(
                "زمان خروج :",
                formatDateTime(session.outTime)
            )

            // Outstanding debt is only shown when there is any
            val debt = session.debt
            // Zero or negative debt hides the row; for example, a debt of 15000 shows a red row
            // holding the grouped amount plus the toman suffix.
            if (debt > 0L) {
                DetailRow(
                    "بدهی :",
                    formatPrice(debt) + " تومان",
                    Color.Red
                )
            }
        }
    }
}

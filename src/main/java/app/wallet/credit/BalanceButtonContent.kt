/*
 * Lays out a payable-amount summary and a confirm button in one padded row. The amount column
 * converts the raw input string for display. The button only forwards taps to onClick. Nothing
 * here keeps state, so the caller owns both the amount text and the loading flag.
 */
package app.wallet.credit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core2.DigitNormalizer
import app.core2.DigitsEncoder
import app.core2.LongFormatter
import app.ui.theme.ColorTokens
import app.theme.Typography.fontFamily as saravaFontFamily
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Amount row with a fixed-size 120×48 button. When isLoading is true the button is disabled and
 * shows the processing label instead of the confirm text.
 */
@Composable
fun BalanceButtonContent(amount: String, isLoading: Boolean, onClick: () -> Unit) {
    // SpaceBetween pushes the amount column to one edge and the fixed-size button to the other,
    // and vertical centering keeps the two aligned.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "مبلغ قابل پرداخت",
                color = ColorTokens.titleColor,
                fontSize = 12.sp,
                fontFamily = saravaFontFamily
            )

            // The entered amount is in toman; it is shown multiplied by ten.
            val displayAmount = if (amount.isBlank()) "۰" else {
                // Digits are normalized first so that toLongOrNull can parse them; for example
                // "5000" becomes 5000, is scaled to 50000, then grouped by LongFormatter and
                // re-encoded by DigitsEncoder.
                val normalized = DigitNormalizer.toEnglishDigits(amount)
                val numericValue = normalized.toLongOrNull()
                // If parsing fails, for instance on text that already holds a comma such as 5,000,
                // the raw input is encoded as it is, without the tenfold scaling.
                if (numericValue != null) {
                    val grouped = LongFormatter.formatGrouped(numericValue * 10)
                    val persian = DigitsEncoder.encode(grouped)
                    persian
                } else DigitsEncoder.encode(amount)
            }

            Text(
                text = "$displayAmount تومان",
                color = ColorTokens.amberColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = saravaFontFamily
            )
        }

        // Tying enabled to isLoading stops taps from reaching onClick while the caller reports a
        // request in progress.
        Button(
            onClick = onClick,
            modifier = Modifier
                .height(48.dp)
                .width(120.dp),
            enabled = !isLoading,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ColorTokens.amberColor)
        ) {
            Text(
                text = if (isLoading) "در حال پردازش…" else "تایید تسویه",
                color = ColorTokens.onPrimaryColor,
                fontSize = 14.sp,
                fontFamily = saravaFontFamily
            )
        }
    }
}

/*
 * Renders a centred, full-width line with the amount inserted into a fixed Persian sentence, its
 * digits normalised, scaled and encoded first.
 */
package app.wallet.credit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.core2.DigitNormalizer
import app.core2.DigitsEncoder
import app.core2.LongFormatter
import app.theme.Typography.fontFamily as saravaFontFamily

class AmountLabelContent(private val amount: String) {

    @Composable
    operator fun invoke() {
        val value = amount
        // A blank amount shows a single Persian zero rather than an empty gap in the sentence.
        val formatted = if (value.isBlank()) {
            "۰"
        } else {
            // Digits are converted to English first so that toLongOrNull can parse input written
            // in other digit scripts.
            val parsed = DigitNormalizer.toEnglishDigits(value).toLongOrNull()
            if (parsed != null) {
                // Only input that parses is multiplied by ten, so "150" becomes 1500 before
                // formatGrouped and encode; text that does not parse is encoded as it stands.
                val scaled = parsed * 10
                DigitsEncoder.encode(LongFormatter.formatGrouped(scaled))
            } else {
                DigitsEncoder.encode(value)
            }
        }
        Text(
            text = "مبلغ تراکنش: $formatted تومان",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            fontFamily = saravaFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

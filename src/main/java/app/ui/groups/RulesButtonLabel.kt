/*
 * Renders the single-line label of the rules step's main button, choosing the text by language and
 * by whether this is the last step, and greying it out when the button is disabled.
 */
package app.ui.groups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.groups.pickLocalized
import app.theme.ParkColors
import app.theme.Typography

private class RulesButtonLabel(
    private val colors: ParkColors,
    private val languageCode: String,
    private val isLastStep: Boolean,
    private val isEnabled: Boolean,
) {
    @Composable
    operator fun invoke(
        receiver: RowScope
    ) {
        // On the last step the label is the back variant, otherwise the accept-and-continue one.
        // pickLocalized then selects among the three language forms using languageCode.
        val primaryActionLabel = pickLocalized(
            languageCode,
            if (isLastStep) "\u0628\u0627\u0632\u06af\u0634\u062a"
            else "\u067e\u0630\u06cc\u0631\u0634 \u0642\u0648\u0627\u0646\u06cc\u0646 \u0648 \u0627\u062f\u0627\u0645\u0647",
            if (isLastStep) "Back" else "Accept rules and continue",
            if (isLastStep) "رجوع" else "قبول القواعد والمتابعة"
        )

        // The text is white when enabled and colors.textDisabled otherwise.
        Text(
            text = primaryActionLabel,
            maxLines = 1,
            style = TextStyle(
                color = if (isEnabled) Color.White else colors.textDisabled,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Typography.fontFamily
            )
        )
    }
}

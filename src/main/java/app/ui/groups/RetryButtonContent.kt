/*
 * Renders the retry button's label as a row child, with the text chosen by language and styled at
 * 12.5 sp, medium weight, in the app font family.
 */
package app.ui.groups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.features.groups.localizedText

/** Label of the retry button in the current language. */
@Composable
internal fun RowScope.RetryButtonContent(language: String) {
    // localizedText gets the language and three label variants, the second being English; it
    // decides which variant is returned.
    Text(
        text = localizedText(
            language,
            "\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647",
            "Try again",
            "\u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629",
        ),
        style = TextStyle(
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = Typography.fontFamily,
        ),
    )
}

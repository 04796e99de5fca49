/*
 * Shows a centred, full-width notice in the theme's secondary text colour at 12sp with a 20sp line
 * height. Its English wording says the allowed number of plates has been reached.
 */
package app.ui.groups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as appFontFamily
import ir.ralbeto.app.ui.features.groups.pickLocalized
import ir.ralbeto.app.ui.theme.RalbeToTheme

class PlateLimitMessage(private val messageKey: String) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // pickLocalized takes messageKey and the three literal strings by position, and its result
        // is the text shown, so the order of the literals has to stay as it is.
        val limitMessage = pickLocalized(
            messageKey,
            "حداکثر تعداد پلاک مجاز برای این عضویت تکمیل شده است.",
            "The maximum number of allowed plates has been reached.",
            "تم الوصول إلى الحد الأقصى لعدد اللوحات المسموح بها.",
        )
        val textColor = RalbeToTheme.colors.textSecondary
        Text(
            text = limitMessage,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = textColor,
                fontSize = 12.sp,
                fontFamily = appFontFamily,
                lineHeight = 20.sp,
            )
        )
    }
}

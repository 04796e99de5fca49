/*
 * Fills a row with a vehicle-loading error message and a tappable retry label. The invoke
 * extension runs in a RowScope, so the message column can take weight(1f), while the retry text
 * keeps its natural width after a fixed 12 dp gap. A blank errorMessage is replaced by a localized
 * default, and tapping the label calls onRetry.
 */
package app.ui.groups

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.features.groups.pickLocalized
import ir.ralbeto.app.ui.theme.RalbeToTheme

class VehiclesErrorState(
    private val language: String,
    private val onRetry: () -> Unit,
    private val errorMessage: String
) {

    @Composable
    operator fun RowScope.invoke() {
        // In a Row, weighted children are measured after the others, so this column gets whatever
        // width the spacer and retry label leave. A long message wraps inside it instead of
        // pushing the label out of the row.
        Column(
            modifier = Modifier
                .weight(1f),
        ) {
            // isBlank treats empty and whitespace-only messages alike, so a message of " " shows
            // the localized default instead of an empty line.
            Text(
                text = if (errorMessage.isBlank()) pickLocalized(language, "خطا در دریافت خودرو ها", "Failed to load vehicles", "فشل تحميل المركبات") else errorMessage,
                modifier = Modifier
                    .fillMaxWidth(),
                style = TextStyle(
                    color = RalbeToTheme.colors.textSecondary,
                    fontSize = 12.sp,
                    fontFamily = Typography.fontFamily,
                    lineHeight = 19.sp,
                ),
                textAlign = TextAlign.Start,
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // indication = null removes any visual press feedback. The interaction source is
        // remembered, so it lives across recompositions. Bold yellow text marks this label as the
        // action next to the plain message.
        Text(
            text = pickLocalized(language, "تلاش مجدد", "Retry", "إعادة المحاولة"),
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onRetry,
                ),
            style = TextStyle(
                color = RalbeToTheme.colors.yellow,
                fontSize = 12.sp,
                fontFamily = Typography.fontFamily,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

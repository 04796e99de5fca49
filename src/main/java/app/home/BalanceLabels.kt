/*
 * Shows two text labels side by side in a row, 6dp apart and vertically centred, both in textColor
 * at 31sp medium weight. The multiline flag lets the first label wrap to two lines before it ends
 * in an ellipsis. The secondaryMultiline flag switches the second label's text direction from
 * left-to-right to right-to-left.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography

class BalanceLabels(
    private val textColor: Color,
    private val multiline: Boolean,
    private val primaryText: String,
    private val secondaryMultiline: Boolean,
    private val secondaryText: String,
) {
    @Composable
    operator fun invoke() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text direction is fixed to Ltr whatever the locale. With multiline false, text
            // too long for one line ends in an ellipsis.
            Text(
                text = primaryText,
                style = TextStyle(
                    color = textColor,
                    fontSize = 31.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = Typography.fontFamily,
                    textDirection = TextDirection.Ltr,
                ),
                maxLines = if (multiline) 2 else 1,
                overflow = TextOverflow.Ellipsis,
            )

            // This label is held to one line and sets no overflow, so Text's default clipping cuts
            // off any text past the row's width.
            Text(
                text = secondaryText,
                style = TextStyle(
                    color = textColor,
                    fontSize = 31.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = Typography.fontFamily,
                    textDirection = if (secondaryMultiline) TextDirection.Rtl else TextDirection.Ltr,
                ),
                maxLines = 1,
            )
        }
    }
}

/*
 * Draws one line of primary-colored 12 sp text that takes a weighted share of a parent row and
 * ends with an ellipsis when it does not fit. The caller sets the alignment, while the text
 * direction is fixed to left-to-right.
 */
package app.ui.groups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

/**
 * Single-line text with a fixed `weight(0.56f)` inside a row.
 */
class WeightedTextContent(
    private val colors: ParkColors,
    private val text: String,
    private val textAlign: TextAlign
) {

    @Composable
    operator fun RowScope.invoke() {
        // The weight is relative to the weighted siblings: next to one sibling with weight(0.44f),
        // this text gets 56% of the width left over. Because textDirection is Ltr, TextAlign.Start
        // resolves to the left edge even in a right-to-left layout.
        Text(
            text = text,
            modifier = Modifier
                .weight(0.56f),
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                textDirection = TextDirection.Ltr,
            ),
        )
    }
}

/*
 * Draws one full-width row with a muted label and the title of a TagProvider, and compact decides
 * which side each goes on. In compact mode the label comes first and a weighted Spacer pushes the
 * title to the far end. Otherwise the title comes first and the label is pushed to the end. Each
 * mode emits exactly one Spacer, and both texts are limited to one line.
 */
package app.cars.ui

import app.theme.Typography
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Spacer
import app.theme.ParkColors

@Composable
fun CarInfoRow(
    compact: Boolean,
    colors: ParkColors,
    label: String,
    action: TagProvider,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The compact label is 11sp in the secondary color at 66% alpha, the same styling the
        // label gets in the other mode.
        if (compact) {
            Text(
                text = label,
                color = colors.textSecondary.copy(alpha = 0.66f),
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.End,
                maxLines = 1,
            )
            // weight(1f) takes all width left over in the Row, so the title that follows sits
            // against the row's end edge.
            Spacer(modifier = Modifier.weight(1f))
        }

        // The title is drawn in both modes at 15sp in the primary color; only its text alignment
        // follows compact.
        Text(
            text = action.title,
            color = colors.textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = Typography.fontFamily,
            textAlign = if (compact) TextAlign.End else TextAlign.Start,
            lineHeight = 19.sp,
            maxLines = 1,
        )

        // Non-compact mirrors the compact order, placing the label after the weighted Spacer so it
        // lands at the end edge.
        if (!compact) {
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = label,
                color = colors.textSecondary.copy(alpha = 0.66f),
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Start,
                maxLines = 1,
            )
        }
    }
}

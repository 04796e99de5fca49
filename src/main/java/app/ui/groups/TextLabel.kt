/*
 * Shows one text in the secondary color at 11 sp, stretched to full width so that end alignment
 * can place it against the trailing edge.
 */
package app.ui.groups

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

/** Small end-aligned label spanning the full width. */
@Composable
internal fun TextLabel(text: String, colors: ParkColors) {
    // TextAlign.End follows layout direction, so the label sits at the right in left-to-right
    // layouts and at the left in right-to-left ones.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.End,
        style = TextStyle(
            color = colors.textSecondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Typography.fontFamily,
        ),
    )
}

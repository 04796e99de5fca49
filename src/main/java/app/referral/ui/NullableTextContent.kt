/*
 * Shows the invite code as one centred, bold monospace line at 26 sp with wide letter spacing.
 * When the code is null, it falls back to a placeholder.
 */
package app.referral.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

class NullableTextContent(private val value: String?) {
    @Composable
    operator fun invoke() {
        // Without a value a dimmed row of dashes is shown instead.
        val text = value ?: "— — — — — —"
        // A real code is drawn in full white and the placeholder at 45 percent alpha. A code too
        // wide for one line ends in an ellipsis instead of wrapping.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = if (value != null) Color.White else Color.White.copy(alpha = 0.45f),
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
                letterSpacing = 3.5.sp,
            ),
        )
    }
}

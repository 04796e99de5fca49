/*
 * Draws one full-width row pairing a small, dimmed label with a larger bold value, each on a
 * single line. The selected flag decides which side each text goes on. When selected, the label
 * comes first and the value sits at the end; otherwise the value leads and the label is pushed to
 * the end. A weighted spacer between them always takes the leftover width, so the two texts end up
 * at opposite edges of the row.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import kotlin.jvm.internal.Lambda

/**
 * Lambda wrapper for info row content.
 */
class InfoRowContent(
    private val selected: Boolean,
    private val palette: ParkColors,
    private val label: String,
    private val value: String,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    
    override fun invoke(composer: Composer, changed: Int) {
        // The composable body is run through its compiled (composer, changed) form.
        val content: @Composable () -> Unit = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Exactly one of this block and the block below runs, so the label is drawn once,
                // either before or after the value.
                if (selected) {
                    // The label uses textSecondary at 0.66 alpha, against the value's
                    // full-strength textPrimary, so it reads as the weaker of the two.
                    Text(
                        text = label,
                        color = palette.textSecondary.copy(alpha = 0.66f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.End,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
                // The value's alignment also follows selected: End when it is the trailing item
                // and Start when it leads. Long values are cut to one line with an ellipsis.
                Text(
                    text = value,
                    color = palette.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign = if (selected) TextAlign.End else TextAlign.Start,
                    lineHeight = 19.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                if (!selected) {
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = label,
                        color = palette.textSecondary.copy(alpha = 0.66f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Start,
                        maxLines = 1
                    )
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }
}

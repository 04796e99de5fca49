/*
 * Draws a compact plate as one row, 44 dp tall, framed by a blue border, with four text parts side
 * by side. Layout direction is forced to left-to-right, so part1 to part4 keep their order even
 * inside right-to-left screens. Each part is passed to PlateCell, which centres it in bold text.
 */
package ir.ralbeto.app.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * پلاک ایرانی فشرده
 * - ارتفاع: 44 dp
 */

@Composable
fun NexCompactLicensePlate(
    part1: String,
    part2: String,
    part3: String,
    part4: String,
    modifier: Modifier = Modifier
) {
    // ── ثابت‌ها ───────────────────────────────────────────────────────────────
    val plateHeight    = 44.dp
    // In this code, stripBg is used only as the border colour.
    val stripBg        = Color(0xFF003399)

    // پلاک همیشه چپ‌به‌راست چیده می‌شود
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // The caller's modifier comes first in the chain, with the fixed height and border added
        // after it.
        Row(
            modifier = modifier
                .height(plateHeight)
                .border(2.dp, stripBg),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each part gets weight 1f, so every cell takes a quarter of the row whatever its text
            // length. An empty string still keeps its quarter.
            listOf(part1, part2, part3, part4).forEach { part ->
                Box(modifier = Modifier.weight(1f)) {
                    // Every cell is built with zero horizontal padding and 17 sp text.
                    PlateCell(
                        text     = part,
                        padding  = 0.dp,
                        fontSize = 17.sp
                    )
                }
            }
        }
    }
}

    // ── سلول پلاک ────────────────────────────────────────────────────────────────
    @Composable
    private fun PlateCell(
        text: String,
        padding: Dp,
        fontSize: TextUnit
    ) {
        // fillMaxWidth makes the box fill its weighted slot, so Center alignment places the text
        // in the middle of its quarter.
        Box(
            modifier         = Modifier
                .fillMaxWidth()
                .padding(horizontal = padding),
            contentAlignment = Alignment.Center
        ) {
            // The colour comes from the theme's onSurface, so the text follows light and dark
            // schemes.
            Text(
                text       = text,
                color      = MaterialTheme.colorScheme.onSurface,
                fontSize   = fontSize,
                fontWeight = FontWeight.Bold,
                textAlign  = TextAlign.Center
            )
        }
    }

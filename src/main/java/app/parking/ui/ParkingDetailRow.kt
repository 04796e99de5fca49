/*
 * Draws a full-width, tappable row that centers a semibold title and, when an icon resource is
 * given, a small icon after it tinted to the same color. The class keeps the row's inputs as
 * fields. When invoked with a column scope, composer and int, it forwards them to its stored
 * composable content, so it is meant to sit inside a column.
 */
package app.parking.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography as AppFonts
import kotlin.jvm.internal.Lambda

class ParkingDetailRow(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val title: String,
    private val titleColor: Color,
    private val iconRes: Int?,
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * The row is at least 44dp tall and has 16dp horizontal and 12dp vertical padding. Because
     * indication is null, taps show no ripple. When enabled is false the clickable ignores taps,
     * so onClick never fires. The remembered interaction source keeps one instance across
     * recompositions.
     */
    private val content: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = enabled,
                    onClick = onClick
                )
                .padding(16.dp, 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = titleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.fontFamily
            )
            // With a null iconRes only the title is shown. Otherwise an 8dp gap and an 18dp image
            // follow it, and Arrangement.Center keeps title and icon centered as one group.
            iconRes?.let {
                Spacer(modifier = Modifier.width(8.dp))
                // The tint uses titleColor, so the icon always matches the title text.
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    colorFilter = ColorFilter.tint(titleColor)
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, i: Int) {
        // Runs the composable content with the caller's composer.
        (content as Function3<ColumnScope, Composer, Int, Unit>).invoke(scope, composer, i)
    }
}

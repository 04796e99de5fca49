/*
 * Draws one label and value pair in a row meant for a column. The label uses a smaller,
 * secondary-colored font and ends in a colon. The value follows in a slightly larger, semibold,
 * primary-colored font. Invoking the object runs the stored content with the caller's composer.
 */
package app.parking.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.parkings.textPrimary
import ir.ralbeto.app.ui.features.parkings.textSecondary
import app.theme.Typography as AppFonts
import kotlin.jvm.internal.Lambda

class ParkingInfoRow(
    private val label: String,
    private val value: String,
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * The row fills the width with 12dp horizontal and 10dp vertical padding. Both texts are
     * centered vertically, so the 11sp label and 12sp value still line up.
     */
    private val content: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A colon is appended to the label, so a label of Price shows as Price: followed by a
            // 6dp gap and the value.
            Text(
                text = "$label:",
                color = textSecondary,
                fontSize = 11.sp,
                fontFamily = AppFonts.fontFamily
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = value,
                color = textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.fontFamily
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, i: Int) {
        // Runs the composable content with the caller's composer.
        (content as Function3<ColumnScope, Composer, Int, Unit>).invoke(scope, composer, i)
    }
}

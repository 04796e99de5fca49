/*
 * Draws one detail value as text in a card column, sized by a compact flag. The label is not
 * shown; it only decides the text direction through directionOf.
 */
package app.parking.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.features.parkings.directionOf
import kotlin.jvm.internal.Lambda

class ParkingDetailCardLambda(
    val compact: Boolean,
    val label: String,
    val value: String,
    val textColor: Color
) : Lambda<Unit>(3), (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(cardScope: ColumnScope, composer: Composer, changed: Int) {
        // Returns early when Compose reports no relevant parameter change and the composer can
        // skip.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Compact cards use 9dp horizontal by 6dp vertical padding; others use 11dp by 7dp.
        val textModifier = Modifier.padding(
            horizontal = if (compact) Dp(9f) else Dp(11f),
            vertical = if (compact) Dp(6f) else Dp(7f)
        )
        val fontFamily = Typography.fontFamily
        val fontSize = if (compact) 9.sp else 10.sp
        val lineHeight = (if (compact) 12 else 13).sp
        // Text is limited to two lines and ends with an ellipsis when cut. Compact mode uses 9sp
        // type on a 12sp line, otherwise 10sp on a 13sp line.
        Text(
            value,
            textModifier,
            textColor,
            fontSize,
            null,
            FontWeight.S,
            fontFamily,
            TextUnit.Unspecified,
            null,
            directionOf(label),
            lineHeight,
            TextOverflow.Ellipsis,
            false,
            2,
            0,
            null,
            null,
            composer,
            1769856,
            3120,
            119184
        )
    }

}

/*
 * Draws a 38dp pill-shaped, clickable row that holds either an optional document icon or a
 * direction arrow beside a single line of text. The highlight flag swaps the faint outline for
 * none, and showPlaceholder together with icon decides which single leading or trailing glyph
 * appears.
 */
package app.cars.ui

import app.theme.Typography
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.leadingArrowIcon
import app.icons.trailingArrowIcon
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.cars.DocumentsIconView

/**
 * A highlighted row gets a zero-width transparent border; otherwise it gets a 0.7dp outline in
 * colors.border at 48% alpha.
 */
@Composable
fun DocumentsMetricRow(
    modifier: Modifier,
    backgroundColor: Color,
    highlighted: Boolean,
    colors: ParkColors,
    onClick: () -> Unit,
    showPlaceholder: Boolean,
    icon: CarEventType?,
    textColor: Color,
    text: String,
) {
    // Order matters: clip comes before background so the fill takes the pill shape, clickable
    // shows no ripple and keeps one remembered interaction source across recompositions, and
    // padding comes last so the whole pill, not only the inset, takes taps.
    Row(
        modifier = modifier
            .height(38.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .border(
                BorderStroke(
                    if (highlighted) 0.dp else 0.7.dp,
                    if (highlighted) Color.Transparent
                    else colors.border.copy(alpha = 0.48f)
                ),
                CircleShape
            )
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick,
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without a document icon, the arrow leads when showPlaceholder is set and trails otherwise.
        if (showPlaceholder && icon == null) {
            Icon(leadingArrowIcon(), null, Modifier.size(17.dp), tint = textColor)
            Spacer(Modifier.width(4.dp))
        }
        // A non-null icon always wins: it draws at 15dp with a 7dp gap, neither arrow branch runs,
        // and so showPlaceholder then has no effect.
        if (icon != null) { DocumentsIconView(icon, textColor, Modifier.size(15.dp)); Spacer(Modifier.width(7.dp)) }
        // weight(1f) gives the text whatever width the glyphs leave, so a trailing arrow stays at
        // the end and long text is cut to one ellipsized line.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = textColor,
                fontSize = 11.8.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
            ),
        )
        if (!showPlaceholder && icon == null) {
            Spacer(Modifier.width(4.dp))
            Icon(trailingArrowIcon(), null, Modifier.size(17.dp), tint = textColor)
        }
    }
}

/*
 * Renders a wallet history entry's amount on one end-aligned line, scrolling it as a marquee when
 * the text is wider than its slot. It differs from SubtitleContent only in taking its width from
 * the maxWidth parameter instead of filling the parent.
 */
package app.home

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.basicMarquee
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.theme.ParkColors as AppColors
import app.theme.Typography.fontFamily as AppFontFamily

@Composable
internal fun TitleContent(
    item: WalletHistoryItem,
    maxWidth: Dp,
    palette: AppColors,
    fontSize: TextUnit
) {
    // ContentOrLtr takes the text direction from the amount's first strong directional character,
    // falling back to left-to-right. That direction decides which side TextAlign.End aligns to.
    val style = TextStyle(
        color = palette.textPrimary,
        fontSize = fontSize,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFontFamily,
        textDirection = TextDirection.ContentOrLtr
    )

    // Modifier.width fixes the marquee's viewport at the caller's maxWidth. Longer amounts are
    // clipped and scrolled within it rather than wrapped.
    Text(
        text = item.amount,
        modifier = Modifier.width(maxWidth).basicMarquee(repeatDelayMillis = 900, initialDelayMillis = 700, spacing = MarqueeSpacing.fractionOfContainer(0.2f)),
        textAlign = TextAlign.End,
        overflow = TextOverflow.Clip,
        softWrap = false,
        maxLines = 1,
        style = style
    )
}

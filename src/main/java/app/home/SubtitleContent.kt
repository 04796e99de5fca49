/*
 * Renders a wallet history entry's amount as one end-aligned line in the palette's primary text
 * colour. It fills the parent's width and scrolls as a marquee when the text is wider.
 */
package app.home

import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.TextUnit
import app.theme.ParkColors as AppColors
import app.theme.Typography.fontFamily as AppFontFamily

@Composable
internal fun SubtitleContent(
    item: WalletHistoryItem,
    palette: AppColors,
    fontSize: TextUnit
) {
    // The marquee starts 700ms after first layout and pauses 900ms between loops. Between repeats
    // it leaves a gap of 20% of the container width.
    val modifier = Modifier.fillMaxWidth().basicMarquee(repeatDelayMillis = 900, initialDelayMillis = 700, spacing = MarqueeSpacing.fractionOfContainer(0.2f))

    val style = TextStyle(
        color = palette.textPrimary,
        fontSize = fontSize,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFontFamily,
        textDirection = TextDirection.ContentOrLtr
    )

    // softWrap = false, a single line and Clip overflow keep the amount unbroken. The marquee,
    // rather than wrapping or an ellipsis, then reveals the part that does not fit.
    Text(
        text = item.amount,
        modifier = modifier,
        textAlign = TextAlign.End,
        overflow = TextOverflow.Clip,
        softWrap = false,
        maxLines = 1,
        style = style
    )
}

/*
 * Draws a single line of text that takes a 0.58 weight share of its row, with the caller's
 * alignment and a left-to-right copy of the style.
 */
package app.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow

class WeightedTextLambda(
    val textStyle: TextStyle,
    val text: String,
    val textAlign: TextAlign,
) : Function2<Composer?, Int, Unit> {

    override operator fun invoke(composer: Composer?, changed: Int) {
        val modifier = Modifier.weight(0.58f)
        val style = textStyle.copy(textDirection = TextDirection.Ltr)
        // With maxLines 1 and Ellipsis, text wider than the weighted width is cut off and ends
        // with an ellipsis.
        Text(text = text, modifier = modifier, textAlign = textAlign, overflow = TextOverflow.Ellipsis, maxLines = 1, style = style)
    }
}

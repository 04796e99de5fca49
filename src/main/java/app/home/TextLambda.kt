/*
 * Draws text at full width and start-aligned, in a copy of the given style that forces
 * left-to-right direction.
 */
package app.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection

class TextLambda(
    val textStyle: TextStyle,
    val text: String,
) : Function2<Composer?, Int, Unit> {

    override operator fun invoke(composer: Composer?, changed: Int) {
        val modifier = Modifier.fillMaxWidth()
        // copy leaves textStyle itself unchanged and overrides only the direction. Combined with
        // TextAlign.Start, this keeps the text at the left edge whatever the surrounding layout
        // direction.
        val style = textStyle.copy(textDirection = TextDirection.Ltr)
        val content: @Composable () -> Unit = {
            Text(text = text, modifier = modifier, textAlign = TextAlign.Start, style = style)
        }
        @Suppress("UNCHECKED_CAST")
        val composed = content as Function2<Composer?, Int, Unit>
        // The composable lambda is run at once with the incoming composer and changed value, not
        // stored.
        composed.invoke(composer, changed)
    }
}

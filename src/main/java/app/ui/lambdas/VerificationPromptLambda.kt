/*
 * Holds the arguments for one AutoFitSingleLineText call so that the call can be passed around as
 * a no-argument composable. invoke forwards the title, modifier, size list, weight, color,
 * alignment and direction by position, so reordering these fields or that function's parameters
 * changes which value goes where.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.TextUnit
import ir.ralbeto.app.ui.components.AutoFitSingleLineText

class VerificationPromptLambda(
    val title: String,
    val modifier: Modifier,
    val items: List<TextUnit>,
    val textStyle: FontWeight,
    val color: Color,
    val textAlign: TextAlign,
    val maxLines: TextDirection,
    val changedFlags: Int,
    val defaultFlags: Int,
) {
    @Composable
    operator fun invoke() {
        AutoFitSingleLineText(
            title,
            modifier,
            items,
            textStyle,
            color,
            textAlign,
            maxLines,
        )
    }
}

/*
 * Captures the full argument list of a Text call so the Compose runtime can run it again when its
 * restart group is invalidated. The AnnotatedString form is used, so inlineContent and
 * onTextLayout are always passed along. Both branches read the same fields, so any change to the
 * captured list must be applied to both calls.
 */
package app.ui.widgets

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import kotlin.jvm.internal.Lambda

// Restarts a Text call; kind 0 uses material, any other kind material3.
class TextLambda(
    val text: AnnotatedString,
    val modifier: Modifier,
    val color: Color,
    val fontSize: TextUnit,
    val fontStyle: FontStyle?,
    val fontWeight: FontWeight?,
    val fontFamily: FontFamily?,
    val letterSpacing: TextUnit,
    val textDecoration: TextDecoration?,
    val textAlign: TextAlign?,
    val lineHeight: TextUnit,
    val overflow: TextOverflow,
    val softWrap: Boolean,
    val maxLines: Int,
    val inlineContent: Map<String, InlineTextContent>,
    val onTextLayout: (TextLayoutResult) -> Unit,
    val style: TextStyle,
    val changedBits: Int,
    val changedBitsTwo: Int,
    val defaultBits: Int,
    val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The runtime's changed value is ignored. The flags captured from the first call are replayed,
     * with bit 0 of the first word set so the callee does not skip.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // The material and material3 Text functions take the same parameter order here, so one
            // captured list serves both.
            0 -> Text(
                text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
                textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, inlineContent,
                onTextLayout, style, composer,
                updateChangedFlags(changedBits or 1), updateChangedFlags(changedBitsTwo), defaultBits
            )

            else -> androidx.compose.material3.Text(
                text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
                textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, inlineContent,
                onTextLayout, style, composer,
                updateChangedFlags(changedBits or 1), updateChangedFlags(changedBitsTwo), defaultBits
            )
        }
    }
}

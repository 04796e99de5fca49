/*
 * Holds seventeen captured values so that a composable call can be replayed later as a (Composer,
 * Int) function. It hands the first fourteen to a in declaration order, then the composer, then
 * three Int flags built from size, alpha and shape.
 */
package app.ui.effects

import androidx.compose.foundation.text.a
import app.compose.font.FontResolver
import app.compose.graphics.Marker2
import app.compose.runtime.Composer
import app.compose.runtime.ComposerUtils
import app.compose.selection.SelectionHost
import app.compose.style.Modifier
import app.compose.text.TextInput
import app.compose.text.TextStyle
import kotlin.jvm.internal.Lambda

class BasicTextCallLambda(
    val value: Modifier?,
    val onValueChange: TextInput?,
    val accessibilityDescription: ((Any?) -> Any?)?,
    val visible: Boolean,
    val bottom: Map<*, *>?,
    val end: TextStyle?,
    val color: Int,
    val width: Boolean,
    val height: Int,
    val alignment: Int,
    val bottomEnd: FontResolver?,
    val content: SelectionHost?,
    val modifier: Marker2?,
    val iconContentColor: ((Any?) -> Any?)?,
    val size: Int,
    val alpha: Int,
    val shape: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, position: Int) {
        // The Int passed to invoke is ignored. The size flag first gains its lowest bit (4 becomes
        // 5), then size and alpha go through updateChangedFlags, while shape is passed unchanged.
        a(
            value,
            onValueChange,
            accessibilityDescription,
            visible,
            bottom,
            end,
            color,
            width,
            height,
            alignment,
            bottomEnd,
            content,
            modifier,
            iconContentColor,
            composer,
            ComposerUtils.updateChangedFlags(size or 1),
            ComposerUtils.updateChangedFlags(alpha),
            shape,
        )
    }
}

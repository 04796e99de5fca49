/*
 * A composable content block that shows the material DropdownMenuContent from captured state and
 * skips when Compose reports that nothing changed.
 */
package app.ui.widgets

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import kotlin.jvm.internal.Lambda

class DropdownMenuLambda(
    val expanded: MutableTransitionState<Boolean>,
    val transformOriginState: MutableState<TransformOrigin>,
    val scrollState: ScrollState,
    val modifier: Modifier,
    val content: @Composable ColumnScope.() -> Unit
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The mask 11 keeps the force bit and the change bits; a masked value of 2 means no input
        // changed. If the composer is also skipping, the previous output is kept and the call
        // returns early.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        DropdownMenuContent(expanded, transformOriginState, scrollState, modifier, content, composer, 48, 0)
    }
}

/*
 * Replays a dropdown menu content call when Compose restarts its group, holding every argument of
 * the first call. Kind 0 calls the material DropdownMenuContent and any other kind calls the
 * material3 one, with the same arguments in both cases.
 */
package app.ui.widgets

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import kotlin.jvm.internal.Lambda

class DropdownContentLambda(
    val expanded: MutableTransitionState<Boolean>,
    val transformOriginState: MutableState<TransformOrigin>,
    val scrollState: ScrollState,
    val modifier: Modifier,
    val content: @Composable ColumnScope.() -> Unit,
    val changedBits: Int,
    val defaultBits: Int,
    val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Setting bit 0 of changedBits marks the replayed call as forced, so it does not skip.
            // defaultBits passes through unchanged, so parameters omitted in the first call keep
            // their defaults.
            0 -> DropdownMenuContent(
                expanded,
                transformOriginState,
                scrollState,
                modifier,
                content,
                composer, updateChangedFlags(changedBits or 1), defaultBits
            )

            else -> androidx.compose.material3.DropdownMenuContent(
                expanded,
                transformOriginState,
                scrollState,
                modifier,
                content,
                composer, updateChangedFlags(changedBits or 1), defaultBits
            )
        }
    }
}

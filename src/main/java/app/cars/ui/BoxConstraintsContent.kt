/*
 * Wraps a BoxWithConstraints call as a composable function object. It hands the spacing, label and
 * both callbacks to a BoxConstraintsInnerContent, which becomes the box's content.
 */
package app.cars.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class BoxConstraintsContent(
    private val modifier: Modifier,
    private val spacing: Float,
    private val label: String,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
) : Lambda<Unit>(2), @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BoxWithConstraints(
            modifier = modifier,
            content = BoxConstraintsInnerContent(spacing, label, onDismiss, onConfirm),
        )
    }
}

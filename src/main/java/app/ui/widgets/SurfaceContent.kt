/*
 * Draws a surface: reads the current elevation overlay, turns color and elevation into a
 * background color, then lays out content in a box styled by the surface modifier.
 */
package app.ui.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.surface
import androidx.compose.material.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

/**
 * Body of a surface: resolves the background color for the elevation and
 * places [content] in a box that consumes pointer input.
 */
class SurfaceContent(
    val modifier: Modifier,
    val shape: Shape,
    val color: Color,
    val elevation: Dp,
    val border: BorderStroke?,
    val tonalElevation: Dp,
    val content: @Composable () -> Unit,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Because the overlay is read from the composition, a different LocalElevationOverlay
        // higher in the tree changes the resulting color.
        val overlay = composer.consume(LocalElevationOverlay)
        val bgColor = surfaceColorAtElevation(color, overlay, elevation, composer)
        // Shape, border and tonalElevation go to the surface modifier, while elevation only
        // affects the color; the semantics mark a traversal group, and the empty pointerInput
        // keyed on Unit is never restarted.
        Box(
            modifier = modifier.surface(shape, bgColor, border, tonalElevation)
                .semantics(mergeDescendants = false) { isTraversalGroup = true }
                .pointerInput(Unit) {},
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = true,
        ) {
            // With propagateMinConstraints, content receives the box's minimum constraints and is
            // at least as large as they require.
            content()
        }
    }
}

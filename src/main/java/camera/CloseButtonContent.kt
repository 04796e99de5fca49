/*
 * Draws a white 24 dp close icon through DynamicIconCamera, using the "Close" key in the given
 * icon map and null as the drawable argument.
 */
package camera

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ir.ralbeto.app.screens.camera.DynamicIconCamera

class CloseButtonContent(private val iconMap: Map<String, String>) {
    @Composable operator fun invoke() { DynamicIconCamera("Close", iconMap, null, "Close", Modifier.size(24.dp), Color.White) }
}

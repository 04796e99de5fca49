/*
 * Draws the back arrow for the violation screen as a composable function object, so the icon map
 * given at construction is reused on each call.
 */
package violation

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.screens.violation.ViolationDynamicIcon

private class BackIconContent(
    private val iconMap: Map<String, String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the map varies: the icon name, 24dp size and black color are fixed.
        ViolationDynamicIcon(
            name = "ArrowBack",
            iconMap = iconMap,
            contentDescription = "Back",
            modifier = Modifier.size(24.dp),
            color = Color.Black,
        )
    }
}

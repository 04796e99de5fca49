/*
 * Draws a 24 dp black icon found under the key "Menu" in the given icon map; the violation form
 * uses it as the placeholder inside its image-attachment box.
 */
package violation

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.screens.violation.ViolationDynamicIcon

@Composable
fun MenuIconContent(icons: Map<String, String>) {
    return ViolationDynamicIcon(
        name = "Menu",
        iconMap = icons,
        contentDescription = "Menu",
        modifier = Modifier
            .size(24.dp),
        color = Color.Black
    )
}

/*
 * Renders a 24 dp black icon through DynamicIcon, using "Menu" both as the key into the caller's
 * icon map and as its text.
 */
package app.profile.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.screens.menu.DynamicIcon

@Composable
internal fun MenuIcon(icons: Map<String, String>) {
    DynamicIcon(
        "Menu",
        icons,
        "Menu",
        Modifier.size(24.dp),
        Color.Black
    )
}

/*
 * Renders the menu icon as a callable composable. Invoking an instance passes the "Menu" key, the
 * held icon map and the standard menu vector to DynamicIcon at 24 dp in black.
 */
package app.services

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.screens.services.DynamicIcon

internal class MenuIconLambda(
    private val iconMap: Map<String, String>
) {

    @Composable
    operator fun invoke() {

        DynamicIcon(

            "Menu",

            iconMap,

            Icons.Filled.Menu,

            "Menu",

            Modifier.size(24.dp),

            Color.Black

        )

    }

}

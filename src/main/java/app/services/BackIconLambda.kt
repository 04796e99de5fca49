/*
 * Renders the back-navigation icon as a callable composable. Invoking an instance passes the
 * "ArrowBack" key, the held icon map and the built-in auto-mirrored arrow vector to DynamicIcon at
 * 24 dp in black.
 */
package app.services

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.screens.services.DynamicIcon

internal class BackIconLambda(
    private val iconMap: Map<String, String>
) {

    @Composable
    operator fun invoke() {

        DynamicIcon(

            "ArrowBack",

            iconMap,

            Icons.AutoMirrored.Filled.ArrowBack,

            "Back",

            Modifier.size(24.dp),

            Color.Black

        )

    }

}

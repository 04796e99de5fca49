package app.services

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.screens.services.DynamicIcon

/**
 * Wraps DynamicIcon for the "ArrowBack" key with a fixed 24dp size and black tint, matching
 * MenuIconLambda.
 */
internal class BackIconLambda(
    private val iconMap: Map<String, ImageVector>
) {

    @Composable
    operator fun invoke() {

        DynamicIcon(

            "ArrowBack",

            iconMap,

            "Back",

            Modifier.size(24.dp),

            Color.Black

        )

    }

}

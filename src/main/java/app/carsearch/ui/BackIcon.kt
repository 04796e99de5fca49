/*
 * Draws the back arrow. It looks up the "ArrowBack" entry in the given icon map and renders it
 * through CommonDynamicIcon at 24 dp in black, as a composable lambda object with no state of its
 * own.
 */
package app.carsearch.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.components.CommonDynamicIcon
import kotlin.jvm.functions.Function2

internal class BackIcon(private val icons: Map<String, ImageVector>) : Function2<Composer, Int, Unit> {

    @Composable
    override operator fun invoke(composer: Composer, changed: Int) {
        CommonDynamicIcon("ArrowBack", icons, Modifier.size(24.dp), Color.Black)
    }
}

/*
 * Composable content lambda that draws an icon centred in a square box of the given size, tinted
 * with the theme's primary icon colour. It receives the composer and changed flags as its two
 * arguments, but the body does not use the changed value.
 */
package app.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import app.theme.ParkColors
import kotlin.jvm.internal.Lambda

class IconBoxContent(
    private val iconSize: Dp,
    private val icon: Painter,
    private val colors: ParkColors
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        Box(
            modifier = Modifier.size(iconSize),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription leaves the icon without an accessibility label, and
            // fillMaxWidth(1.0f) makes it span the whole width of the box.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(1.0f),
                tint = colors.iconPrimary
            )
        }
    }
}

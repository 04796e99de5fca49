/*
 * Draws a small rounded refresh badge as the content of an animated visibility block. While
 * isLoading is true it shows a spinner. Otherwise it shows a refresh icon turned by rotation
 * degrees. Colours come from the ParkColors theme, and the scope argument is unused.
 */
package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import ir.sarava.mynexpark.R

class RefreshIndicatorLambda(
    val rotation: Float,
    val theme: ParkColors,
    val isLoading: Boolean,
) : Function3<AnimatedVisibilityScope, Composer?, Int, Unit> {

    override operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer?, changed: Int) {
        // Clip, background and border share the 18dp rounded shape, so the fill and the outline
        // follow the same corners.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(18.dp))
                .background(color = theme.surface)
                .border(1.dp, theme.outline, RoundedCornerShape(18.dp))
        ) {
            // 10dp padding around a 20dp child gives a 40dp square inside the border.
            Box(modifier = Modifier.padding(10.dp), contentAlignment = Alignment.Center) {
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = theme.iconPrimary,
                        strokeWidth = 2.dp
                    )
                } else {
                    // rotate is applied after size, so it turns the 20dp icon without changing its
                    // layout size. The null contentDescription leaves the icon without an
                    // accessibility label.
                    Icon(painter = painterResource(R.drawable.ic_rotate), contentDescription = null, modifier = Modifier.size(20.dp).rotate(rotation), tint = theme.iconPrimary)
                }
            }
        }
    }
}

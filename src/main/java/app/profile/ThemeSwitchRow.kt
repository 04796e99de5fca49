/*
 * Draws a 36×20dp pill-shaped theme toggle whose 16dp thumb holds a sun icon and a moon icon
 * stacked in the same spot. All the visual values come from State objects supplied by the caller:
 * the track color, the thumb's x offset, and each icon's alpha, rotation and scale. The caller
 * animates those values and this code only reads them. Tapping anywhere on the track calls
 * onThemeChange without a ripple, and this code changes no state itself.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ir.sarava.mynexpark.R
import kotlin.jvm.internal.Lambda

/**
 * The parameter names do not match how the values are used. darkColors supplies the thumb offset,
 * and the graphicsLayer blocks below show which State drives each icon property.
 */
class ThemeSwitchRow(
    private val onThemeChange: () -> Unit,
    private val lightColors: State<Color>,
    private val darkColors: State<Dp>,
    private val onLightSelect: State<Float>,
    private val onDarkSelect: State<Float>,
    private val lightTint: State<Float>,
    private val darkTint: State<Float>,
    private val lightIconTint: State<Float>,
    private val darkIconTint: State<Float>,
    private val selectedTheme: State<Color>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The track aligns the thumb CenterStart, so an offset of 0dp puts the thumb flush left. An
     * offset of 20dp puts it flush right, since 36 − 16 = 20. An offset of 2dp to 18dp leaves the
     * same 2dp margin it has above and below, since (20 − 16) / 2 = 2.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Switch track
        Box(
            modifier = Modifier
                .width(36.dp)
                .height(20.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(lightColors.value)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onThemeChange() }
                ),
            contentAlignment = Alignment.CenterStart
        ) {
            // Switch thumb holding both icons
            Box(
                modifier = Modifier
                    .offset(x = darkColors.value)
                    .size(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The sun icon reads onLightSelect, onDarkSelect and lightTint. Reading them
                // inside the graphicsLayer block means a change updates only the layer's
                // properties and does not recompose this content.
                Image(
                    painter = painterResource(R.drawable.ic_sun),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .graphicsLayer {
                            // An alpha of 0 hides the sun, so only the moon can show.
                            alpha = onLightSelect.value
                            // rotationZ is in degrees around the icon's center. For example, a
                            // value of 180 turns the sun upside down.
                            rotationZ = onDarkSelect.value
                            // The same value drives both axes, so the sun always scales uniformly.
                            // A value of 0.5 draws it at 8dp inside its 16dp box.
                            scaleX = lightTint.value
                            scaleY = lightTint.value
                        },
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(selectedTheme.value)
                )
                // The moon icon fills the same 16dp box as the sun and uses the same tint from
                // selectedTheme.
                Image(
                    painter = painterResource(R.drawable.ic_dark_mode),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .graphicsLayer {
                            // Which icon is visible depends only on the two alpha values. For
                            // example, a sun alpha of 1 with a moon alpha of 0 shows only the sun.
                            alpha = darkTint.value
                            // The moon's rotation comes from lightIconTint, and its uniform scale
                            // comes from darkIconTint.
                            rotationZ = lightIconTint.value
                            scaleX = darkIconTint.value
                            scaleY = darkIconTint.value
                        },
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(selectedTheme.value)
                )
            }
        }
    }
}

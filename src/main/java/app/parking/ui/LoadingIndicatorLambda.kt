/*
 * Draws a rounded, bordered refresh button for an animated visibility slot. The isLoading flag
 * chooses its content: a small progress spinner while true, and a rotated refresh icon otherwise.
 * Both use the icon color from the supplied ParkColors.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import ir.sarava.mynexpark.R

/**
 * Animated refresh button showing a spinner while loading and a rotated icon otherwise.
 */
class LoadingIndicatorLambda(
    private val size: Float,
    private val colors: ParkColors,
    private val isLoading: Boolean
) {

    @Composable
    operator fun invoke(p1: AnimatedVisibilityScope) {
        // One shape is shared by clip and border, so the 1dp border follows the same 20dp rounded
        // corners as the clipped background.
        val shape = RoundedCornerShape(20.dp)
        Box(modifier = Modifier.clip(shape).background(colors.card).border(1.dp, colors.border, shape)) {
            Box(modifier = Modifier.padding(10.dp), contentAlignment = Alignment.Center) {
                // The spinner and the icon are both 18dp inside 10dp padding, so the button keeps
                // the same size when isLoading flips.
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = colors.iconPrimary, strokeWidth = 2.dp)
                } else {
                    // The size field is passed to rotate, so it acts as the icon's rotation in
                    // degrees. A value of 180f would turn the icon upside down.
                    Icon(painter = painterResource(R.drawable.ic_rotate), contentDescription = null, modifier = Modifier.size(18.dp).rotate(size), tint = colors.iconPrimary)
                }
            }
        }
    }
}

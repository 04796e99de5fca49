/*
 * Shows one small centered indicator inside a full-width, 18 dp tall box: a spinning progress
 * circle while loading, otherwise a rotate icon turned by an angle the caller supplies. Both
 * states use the same size and tint, so switching between them leaves the surrounding layout
 * unchanged.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.sarava.mynexpark.R
import app.theme.ParkColors as AppColors

/**
 * Modifier.rotate reads rotation in degrees; the caller drives the angle, so this function keeps
 * no animation state of its own.
 */
@Composable
private fun AnimatedVisibilityScope.LoadingIndicatorContent(
    isLoading: Boolean,
    colors: AppColors,
    rotation: Float
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(18.dp),
        contentAlignment = Alignment.Center
    ) {
        if (isLoading) {
            // حالت لودینگ
            CircularProgressIndicator(
                modifier = Modifier.size(13.dp),
                color = colors.iconPrimary,
                strokeWidth = 2.dp
            )
        } else {
            // حالت عادی با انیمیشن چرخش
            Icon(
                painter = painterResource(id = R.drawable.ic_rotate),
                contentDescription = null,
                modifier = Modifier.size(13.dp)
                    .rotate(rotation),
                tint = colors.iconPrimary
            )
        }
    }
}

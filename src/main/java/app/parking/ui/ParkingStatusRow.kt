/*
 * Builds the status chip: a tappable rotate icon, a thin vertical divider and the label text in
 * one row. Tapping the icon box calls onClick unless isLoading is true, and no ripple is drawn.
 * When label changes, AnimatedContent fades the old text out while the new one fades in. At the
 * same time, animateContentSize springs the row to the new text's size. itemStyle supplies the
 * icon, divider and text colors.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.sarava.mynexpark.R
import app.theme.ParkColors as AppColors

internal class ParkingStatusRow(
    private val isLoading: Boolean,
    private val onClick: () -> Unit,
    private val itemStyle: AppColors,
    private val label: String,
    private val iconOffset: Float,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .animateContentSize(spring(dampingRatio = 1f, stiffness = 400f))
                .padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 24.dp box is the touch target around a 16.dp icon; while isLoading is true,
            // clicks are disabled.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = !isLoading,
                        onClick = onClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_rotate),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .graphicsLayer { translationX = iconOffset },
                    tint = itemStyle.iconTint
                )
            }
            Spacer(
                modifier = Modifier
                    .width(1.dp)
                    .height(14.dp)
                    .background(itemStyle.divider, RectangleShape)
            )
            // The label string is the animation key: an equal string does not animate, and any new
            // string runs the crossfade.
            AnimatedContent(
                targetState = label,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "chip_text_transition"
            ) { targetState ->
                AnimatedChipText(itemStyle)(this, targetState)
            }
        }
    }
}

/*
 * Draws a fixed-height, full-width card row with a rounded yellow border, a small circular button
 * on the left and a details block on the right. The button's fill and border alpha depend on
 * isDark. Its click runs onClick when isEnabled is true and onLongClick otherwise, and its inner
 * dot is drawn only when enabled. The details block uses the layout direction passed as theme, so
 * it can differ from the surrounding row.
 */
package app.cars.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.theme.ParkColors

@Composable
fun GarageCardContent(
    modifier: Modifier, topPadding: Dp, height: Dp, backgroundColor: Color,
    vehicle: ParkColors, isDark: Boolean, isEnabled: Boolean, onClick: () -> Unit,
    onLongClick: () -> Unit,theme: LayoutDirection,onCanvasDraw: (String) -> Unit,subtitle: String,cardShape: m3.u_2,title: String,
) {
    // Clip comes before background so the fill follows the 12dp corners, and the last horizontal
    // padding applies inside the border.
    Row(
        modifier = modifier.fillMaxWidth().padding(top = topPadding).height(height)
            .clip(RoundedCornerShape(12.dp)).background(backgroundColor)
            .border(1.4.dp, vehicle.yellow, RoundedCornerShape(12.dp)).padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 30dp circle: dark mode uses translucent white and light mode uses translucent black
        // for both fill and outline.
        Box(
            modifier = Modifier.size(30.dp).clip(CircleShape)
                .background(if (isDark) Color.White.copy(alpha = 0.065f) else Color.Black.copy(alpha = 0.045f))
                .border(
                    1.dp,
                    if (isDark) Color.White.copy(alpha = 0.12f) else Color.Black.copy(alpha = 0.1f),
                    CircleShape
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember<() -> Unit>(isEnabled, onClick, onLongClick) {
                        { if (isEnabled) onClick() else onLongClick() }
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            Canvas(
                modifier = Modifier.size(15.dp),
                onDraw = remember<DrawScope.() -> Unit>(isEnabled, vehicle) {
                    { if (isEnabled) drawCircle(color = vehicle.yellow) }
                }
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        // Overrides LocalLayoutDirection only for GarageCardDetails; the row and button above keep
        // the inherited direction.
        CompositionLocalProvider(LocalLayoutDirection provides theme) {
            GarageCardDetails(cardShape, vehicle, subtitle, onCanvasDraw, title)
        }
    }
}

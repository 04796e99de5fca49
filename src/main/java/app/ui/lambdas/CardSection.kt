/*
 * Draws a loading overlay that covers its parent with a nearly opaque background and centers a
 * card holding a spinner, a title and a subtitle. One visibility state drives both the overlay's
 * alpha and the card's scale. At 1 everything is fully shown, and at 0 it is transparent and the
 * card shrinks to nothing, so animating that single value fades the screen in while the card grows
 * from its center. The caller supplies the palette and the interaction source used by the
 * touch-swallowing click handler.
 */
package app.ui.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.theme.ParkColors
import app.theme.Typography

@Composable
fun CardSection(
    visibility: State<Float>,
    colors: ParkColors,
    interactionSource: MutableInteractionSource,
    title: String,
    subtitle: String
) {
    // The state is read inside graphicsLayer blocks, so changes to it update the layer while
    // drawing without recomposing this function. Alpha does not affect hit testing: at visibility
    // 0 the box is invisible but still fills the area and swallows taps, so letting input through
    // means leaving it out of composition. zIndex only orders it above siblings in the same
    // parent.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(10000f)
            .graphicsLayer { alpha = visibility.value }
            .background(colors.background.copy(alpha = 0.94f))
            // Consumes touches so the content underneath can't be reached
            .clickable(interactionSource = interactionSource, indication = null, onClick = {})
            .systemBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        // Width is 78% of the overlay's padded width, for example 312dp on a 400dp-wide area.
        Card(
            modifier = Modifier
                .fillMaxWidth(0.78f)
                .graphicsLayer {
                    // Scaling around the default center origin changes only the drawn size, not
                    // the layout. At 0.5 the card draws at half size while still occupying its
                    // full slot.
                    scaleX = visibility.value
                    scaleY = visibility.value
                },
            shape = RoundedCornerShape(26.dp),
            colors = CardDefaults.cardColors(containerColor = colors.card.copy(alpha = 0.98f)),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A 56dp circle around a 30dp spinner leaves a 13dp band of container color on
                // each side.
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .background(colors.iconContainer.copy(alpha = 0.95f)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(30.dp),
                        color = colors.yellow,
                        strokeWidth = 2.dp
                    )
                }
                Spacer(modifier = Modifier.height(18.dp))
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = Typography.fontFamily
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = subtitle,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colors.textSecondary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = Typography.fontFamily,
                        lineHeight = 19.sp
                    )
                )
            }
        }
    }
}

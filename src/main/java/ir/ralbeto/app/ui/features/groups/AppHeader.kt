/*
 * Draws a screen's top bar as one full-width row in the theme's colours: an optional round back
 * button, then the bold title. The row only reports taps through onBackClick, and what going back
 * means is left to the caller.
 */
package ir.ralbeto.app.ui.features.groups

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.theme.RalbeToTheme

/**
 * Screen header: a back arrow when [showBack] is set, then [title].
 */
@Composable
fun AppHeader(title: String, showBack: Boolean, onBackClick: () -> Unit) {
    val colors = RalbeToTheme.colors
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (showBack) {
            // Clipping to the circle before clickable keeps the ripple round. The 40dp box also
            // gives a larger touch target than the arrow glyph alone.
            Box(
                modifier = Modifier.size(40.dp).clip(CircleShape).clickable(onClick = onBackClick),
                contentAlignment = Alignment.Center,
            ) {
                // The arrow points toward the leading edge of the current layout direction.
                Text(
                    text = if (LocalLayoutDirection.current == LayoutDirection.Ltr) "\u2190" else "\u2192",
                    color = colors.iconPrimary,
                )
            }
        }
        // With showBack false the title starts right at the row's 16dp leading padding; otherwise
        // it follows the button after the 8dp gap.
        Text(
            text = title,
            color = colors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Typography.fontFamily,
        )
    }
}

/*
 * Draws a layered verification illustration as a composable lambda, taking every color from the
 * supplied ParkColors. An 88 by 82 dp box stacks a faded card tilted -8 degrees, then a bordered
 * card tilted 5 degrees holding scan corners and a fingerprint, then a circular check badge. Later
 * children paint over earlier ones, so this order keeps the badge on top.
 */
package app.auth.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.auth.login.showIdentityScanCorners
import app.theme.ParkColors

class VerificationContentLambda(
    val colors: ParkColors,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.size(width = 88.dp, height = 82.dp),
            contentAlignment = h3.b_2.f,
        ) {
            val cardColor = colors.iconContainer
            val accent = colors.iconPrimary
            // The background color fills the front card and also forms the badge's border ring, so
            // that ring matches the card.
            val card = colors.background

            // This 70 dp back card is larger than the 63 dp front card, so its translucent edges
            // show around it.
            Box(
                modifier = Modifier
                    .size(70.dp)
                    .rotate(degrees = -8f)
                    .background(cardColor.copy(alpha = 0.58f), RoundedCornerShape(21.dp)),
            )

            val mainModifier = Modifier
                .size(63.dp)
                .rotate(degrees = 5f)
                .background(card, RoundedCornerShape(18.dp))
                .border(1.dp, colors.divider, RoundedCornerShape(18.dp))
            Box(modifier = mainModifier, contentAlignment = h3.b_2.f) {
                // The corners are drawn first, so the 27 dp fingerprint paints over the 48 dp
                // frame.
                showIdentityScanCorners(modifier = Modifier.size(48.dp), color = accent.copy(alpha = 0.78f))
                Icon(
                    imageVector = Icons.Outlined.Fingerprint,
                    contentDescription = null,
                    modifier = Modifier.size(27.dp),
                    tint = accent,
                )
            }

            // Check badge on the corner of the card
            val badgeShape = CircleShape
            Box(
                modifier = Modifier
                    .align(h3.b_2.j)
                    .size(21.dp)
                    .background(accent, badgeShape)
                    .border(2.dp, card, badgeShape),
                contentAlignment = h3.b_2.f,
            ) {
                // The 11 dp check leaves space inside the 21 dp badge and its 2 dp border.
                Icon(
                    imageVector = Icons.Outlined.Check,
                    contentDescription = null,
                    modifier = Modifier.size(11.dp),
                    tint = colors.background,
                )
            }
        }
    }
}

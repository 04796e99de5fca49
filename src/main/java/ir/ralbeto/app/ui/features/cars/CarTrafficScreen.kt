package ir.ralbeto.app.ui.features.cars

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cars.ui.CarFilterField
import ir.ralbeto.app.ui.theme.RalbeToTheme
import app.theme.Typography

const val MaxVisibleItems = 0

/**
 * Fixed 80dp tile with the icon, value and label stacked and centred. Value and label each stay on
 * one line and end in an ellipsis, so long text never makes the tile taller.
 */
@Composable
private fun CarTrafficSummaryMetric(icon: CarFilterField, value: String, label: String, active: Boolean, modifier: Modifier = Modifier) {
    val palette = RalbeToTheme.colors
    // Inactive tiles only drop the card color to 92% alpha, so the two states look only slightly
    // different.
    Column(
        modifier = modifier
            .height(80.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(
                if (active) palette.card else palette.card.copy(alpha = 0.92f)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When inactive, the icon uses a fixed color instead of a palette entry, so it does not
        // follow theme changes.
        CarTrafficIconView(
            icon,
            if (active) palette.iconPrimary else Color(0xFF10202D),
            Modifier.size(17.dp)
        )
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = value,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = palette.textPrimary,
                fontSize = 12.8.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
        )
        Spacer(modifier = Modifier.height(3.dp))
        Text(
            text = label,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = palette.textSecondary.copy(alpha = 0.66f),
                fontSize = 10.2.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 13.sp
            )
        )
    }
}

/**
 * The caller's modifier sets the block's width. The value below the row fills that width and is
 * cut with an ellipsis.
 */
@Composable
private fun CarTrafficTimeBlock(label: String, value: String, icon: CarFilterField, active: Boolean, modifier: Modifier = Modifier) {
    val palette = RalbeToTheme.colors
    val blockShape = RoundedCornerShape(12.dp)
    val blockTint = if (active) palette.card else palette.iconContainer.copy(alpha = 0.52f)
    Column(
        modifier = modifier
            .clip(blockShape)
            .background(blockTint)
            .padding(horizontal = 10.dp, vertical = 9.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The badge colors are the reverse of the block tint. An active block is card-colored
            // with an iconContainer badge, and an inactive block is the other way round, so the
            // badge stands out in both states.
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(if (active) palette.iconContainer else palette.card.copy(alpha = 0.88f)),
                contentAlignment = Alignment.Center
            ) {
                CarTrafficIconView(
                    icon,
                    if (active) palette.iconPrimary else palette.textSecondary,
                    Modifier.size(15.dp)
                )
            }
            // Only maxLines is set here, so a long label is clipped with Compose's default Clip
            // overflow, not an ellipsis.
            Text(
                text = label,
                maxLines = 1,
                style = TextStyle(
                    color = palette.textSecondary.copy(alpha = 0.7f),
                    fontSize = 9.8.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily
                )
            )
        }
        Spacer(modifier = Modifier.height(7.dp))
        Text(
            text = value,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = palette.textSecondary,
                fontSize = 10.7.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Start,
            ),
        )
    }
}

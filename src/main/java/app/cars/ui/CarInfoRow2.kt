/*
 * Draws one clickable row of fixed height, made of a single line of text, an optional badge and an
 * icon placeholder. titleFirst chooses which end the badge and the icon sit on. invoke remembers
 * an interaction source and a click forwarder and attaches them to the row modifier, then lays out
 * the children in one of two mirrored orders. The text takes all leftover width through weight, so
 * the badge and icon keep their natural size and long text is cut with an ellipsis.
 */
package app.cars.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.features.cars.OperationBadge
import ir.ralbeto.app.ui.features.cars.OperationIconPlaceholder

/**
 * enabled controls both whether the row reacts to clicks and the enabled flag passed to the
 * placeholder. A null label removes the badge and its spacer together.
 */
class CarInfoRow2(
    val enabled: Boolean,
    val onClick: () -> Unit,
    val titleFirst: Boolean,
    val label: String?,
    val highlighted: Boolean,
    val textColor: Color,
    val text: String,
    val badgeCount: Int,
    val showIconPlaceholder: Boolean,
) {

    @Composable
    operator fun invoke() {
        // Remembered so the same interaction source survives recomposition. Because indication is
        // null, no ripple or press highlight is drawn.
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on onClick, so a new lambda from the caller builds a new forwarder. An unchanged
        // lambda reuses the old instance and keeps the clickable modifier stable.
        val clickAction = remember(onClick) { ClickForwarder(onClick, 15) }
        // clickable comes before padding, so the 2 dp horizontal inset still lies inside the touch
        // area. The 50 dp height fixes the row size regardless of the text.
        val rowModifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = clickAction,
            )
            .padding(horizontal = 2.dp)
        // CenterVertically centres the badge, text and icon within the 50 dp height.
        Row(
            modifier = rowModifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With titleFirst the children run badge, text, icon. Otherwise they run icon, text,
            // badge, so the two branches mirror each other along the Row.
            if (titleFirst) {
                // The spacer sits inside let, so a null label leaves no 10 dp gap before the text.
                label?.let {
                    OperationBadge(
                        text = it,
                        highlighted = highlighted,
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
                // TextAlign.End pushes the text toward the icon, which follows it in this order.
                // The else branch uses Start for the same reason.
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.End,
                        lineHeight = 16.sp,
                    ),
                )
                // The icon is always present, so this gap between the text and the icon is
                // unconditional.
                Spacer(modifier = Modifier.width(10.dp))
                OperationIconPlaceholder(
                    highlighted = highlighted,
                    badgeCount = badgeCount,
                    showIcon = showIconPlaceholder,
                    enabled = enabled,
                )
            } else {
                OperationIconPlaceholder(
                    highlighted = highlighted,
                    badgeCount = badgeCount,
                    showIcon = showIconPlaceholder,
                    enabled = enabled,
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Start,
                        lineHeight = 16.sp,
                    ),
                )
                // Here the spacer comes before the badge, mirroring the first branch. As there,
                // the gap appears only when a label exists.
                label?.let {
                    Spacer(modifier = Modifier.width(10.dp))
                    OperationBadge(
                        text = it,
                        highlighted = highlighted,
                    )
                }
            }
        }
    }
}

/*
 * Builds a centred card body inside a ColumnScope: a circular badge with a security icon, a bold
 * title, a secondary subtitle and a row of two equal-width tappable buttons. The caption text
 * labels the outlined first button, which calls onFirstClick. The footer text labels the filled
 * yellow second button, which calls onSecondClick. The highlighted flag only changes how strongly
 * the badge's yellow background shows. Every other colour comes from palette except the fixed
 * black label on the second button. The callbacks run only when a button is tapped, never during
 * composition.
 */
package app.cars.ui

import app.theme.Typography
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import ir.sarava.mynexpark.R
import kotlin.jvm.internal.Lambda

/**
 * Card content with a security icon, a title, a subtitle and two action buttons.
 */
class SecurityCardContent(
    private val onFirstClick: () -> Unit,
    private val onSecondClick: () -> Unit,
    private val palette: ParkColors,
    private val title: String,
    private val subtitle: String,
    private val caption: String,
    private val footer: String,
    private val highlighted: Boolean
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
    
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // The composable body is run through its compiled (scope, composer, changed) form.
        val content: @Composable ColumnScope.() -> Unit = {
            Column(
                modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 54dp circle uses yellow at 0.16 alpha when highlighted and at 0.35
                // otherwise, so highlighting makes the badge fainter rather than stronger.
                Box(
                    modifier = androidx.compose.ui.Modifier
                        .size(54.dp)
                        .clip(CircleShape)
                        .background(
                            if (highlighted) palette.yellow.copy(alpha = 0.16f)
                            else palette.yellow.copy(alpha = 0.35f)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon has a null content description, so accessibility services skip it
                    // as decorative and the title carries the meaning.
                    Icon(
                        painter = painterResource(R.drawable.ic_security),
                        contentDescription = null,
                        modifier = androidx.compose.ui.Modifier.size(26.dp),
                        tint = palette.iconPrimary
                    )
                }
                
                // Spacer heights of 14, 8 and 18dp set the vertical spacing between the badge,
                // title, subtitle and buttons, inside the column's 18dp padding on every side.
                Spacer(modifier = androidx.compose.ui.Modifier.height(14.dp))
                
                // The title has no maxLines limit, so a long title wraps onto more 24sp-high lines
                // and makes the card taller.
                Text(
                    text = title,
                    style = TextStyle(
                        fontFamily = app.theme.Typography.fontFamily,
                        fontWeight = FontWeight.Bold,
                        fontSize = 17.sp,
                        lineHeight = 24.sp,
                        textAlign = TextAlign.Center,
                        color = palette.textPrimary
                    )
                )
                
                Spacer(modifier = androidx.compose.ui.Modifier.height(8.dp))
                
                // The subtitle gets 4dp of extra horizontal padding on top of the column's
                // padding, so it wraps slightly narrower than the title; it also has no line
                // limit.
                Text(
                    text = subtitle,
                    modifier = androidx.compose.ui.Modifier.padding(horizontal = 4.dp),
                    style = TextStyle(
                        fontFamily = app.theme.Typography.fontFamily,
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.5.sp,
                        lineHeight = 20.sp,
                        textAlign = TextAlign.Center,
                        color = palette.textSecondary
                    )
                )
                
                Spacer(modifier = androidx.compose.ui.Modifier.height(18.dp))
                
                // Both buttons take weight(1f) and spacedBy adds 8dp between them, so they split
                // the width equally: a 300dp row gives each button (300 - 8) / 2 = 146dp.
                Row(
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The first button is clipped and bordered with the same 10dp corner shape, so
                    // the palette.border outline follows the rounded edge. Each button remembers
                    // its own MutableInteractionSource and passes a null indication, so taps show
                    // no ripple or press highlight.
                    Box(
                        modifier = androidx.compose.ui.Modifier
                            .weight(1f)
                            .height(44.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .border(1.dp, palette.border, RoundedCornerShape(10.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onFirstClick() }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The caption and footer share a 13sp size but differ in weight: Medium
                        // here, Bold on the filled button.
                        Text(
                            text = caption,
                            style = TextStyle(
                                fontFamily = app.theme.Typography.fontFamily,
                                fontWeight = FontWeight.Medium,
                                fontSize = 13.sp,
                                color = palette.textSecondary
                            )
                        )
                    }
                    
                    // The second button has the same size, shape and weight as the first, but it
                    // has a solid palette.yellow fill and no border, which marks it as the primary
                    // action.
                    Box(
                        modifier = androidx.compose.ui.Modifier
                            .weight(1f)
                            .height(44.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(palette.yellow)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onSecondClick() }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The label colour is fixed to Color.Black instead of coming from palette,
                        // so it stays black on the yellow fill whatever palette is passed in.
                        Text(
                            text = footer,
                            style = TextStyle(
                                fontFamily = app.theme.Typography.fontFamily,
                                fontWeight = FontWeight.Bold,
                                fontSize = 13.sp,
                                color = Color.Black
                            )
                        )
                    }
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as Function3<ColumnScope, Composer, Int, Unit>)(scope, composer, changed)
    }
}

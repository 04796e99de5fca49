/*
 * Lays out a bottom menu made of two rounded cards. The upper card holds a centered title, a
 * divider and a tappable subtitle row. The lower card is a separate tappable footer row, 8dp below
 * it. The two rows share the same callbacks and state holders and differ only in the index they
 * give ActionDispatcher (6 and 7). They also differ in how they decide whether they are enabled:
 * the subtitle row asks isLoggingOut, and the footer reads userState.value itself.
 */
package app.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.groups.ActionDispatcher
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.profile.isLoggingOut
import ir.ralbeto.app.ui.features.profile.menuTextColor

/**
 * All fields are fixed at construction. Only the two MutableState holders change, and reading them
 * during composition makes the rows recompose when their values flip.
 */
class ProfileMenuItemContent(
    private val backgroundColor: Color,
    private val dividerColor: Color,
    private val subtitleColor: Color,
    private val onEdit: () -> Unit,
    private val onLogout: () -> Unit,
    private val palette: ParkColors,
    private val titleText: String,
    private val subtitle: String,
    private val footer: String,
    private val onClick: qh.c_2,
    private val userState: MutableState<Boolean>,
    private val flagState: MutableState<Boolean>,
) {
    /**
     * The extension receiver means this content can only be emitted inside an AnimatedVisibility
     * block.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Modifiers apply in chain order, so the horizontal padding goes in before s1.h_2.g and
        // the bottom padding after it. Moving either one changes where that spacing sits relative
        // to the wrapped modifier.
        Column(
            modifier = s1.h_2.g(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            )
                .padding(bottom = 10.dp)
                // Consumes taps on the sheet itself.
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = ProfileMenuUnitAction.returnUnit,
                ),
        ) {
            // The clip comes before the background, so the fill is cut to the 14dp rounded
            // corners. If the two were swapped, the background would paint square corners outside
            // the clip.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(backgroundColor),
            ) {
                // The title area has no fixed height, so it grows with the title text plus 20dp of
                // padding on every side.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // No maxLines is set, so a long title wraps. The 21sp line height gives the
                    // 13sp text extra spacing between lines.
                    Text(
                        text = titleText,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = palette.accent,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = Typography.fontFamily,
                            lineHeight = 21.sp,
                        ),
                    )
                }
                // A 1dp line in dividerColor separates the title area from the tappable subtitle
                // row.
                HorizontalDivider(thickness = 1.dp, color = dividerColor)
                // The row has a fixed 58dp height. It refuses taps while isLoggingOut(userState)
                // is true and otherwise forwards them to the dispatcher with index 6.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(58.dp)
                        .background(backgroundColor)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = !isLoggingOut(userState),
                            onClick = ActionDispatcher(onClick, userState, flagState, onEdit, onLogout, 6),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // With maxLines set to 1, a long subtitle is cut off instead of needing more
                    // height than the fixed 58dp row gives.
                    Text(
                        text = subtitle,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = TextStyle(
                            color = menuTextColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = Typography.fontFamily,
                        ),
                    )
                }
            }
            // This gap keeps the footer visually apart from the upper card, so it reads as its own
            // button.
            Spacer(modifier = Modifier.height(8.dp))
            // The footer clips and fills its own 14dp rounded shape. Its enabled flag reads
            // userState.value directly, so taps are refused whenever that value is true; otherwise
            // they go to the dispatcher with index 7.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(58.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(backgroundColor)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = !userState.value,
                        onClick = ActionDispatcher(onClick, userState, flagState, onEdit, onLogout, 7),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The footer text uses subtitleColor rather than menuTextColor, which sets it
                // apart from the subtitle row above.
                Text(
                    text = footer,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = TextStyle(
                        color = subtitleColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = Typography.fontFamily,
                    ),
                )
            }
        }
    }
}

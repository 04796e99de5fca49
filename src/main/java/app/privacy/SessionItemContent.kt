/*
 * Lays out a two-part bottom sheet: a rounded card with a centered title, an optional subtitle, a
 * divider and a tappable status row, and below it a separate rounded button. The status row calls
 * onRevoke and the lower button calls onConfirm. While loading is true, neither takes taps, the
 * status row shows a spinner instead of its text, and the lower label fades. The title color comes
 * from device, while the subtitle, status text and spinner use accentColor.
 */
package app.privacy

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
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
import app.theme.ParkColors
import kotlinx.coroutines.CoroutineScope
import app.theme.Typography.fontFamily as appFontFamily
import ir.ralbeto.app.ui.features.profile.privacy.accentColor
import ir.ralbeto.app.ui.features.profile.privacy.pickLocalized

/**
 * All inputs are plain vals read during composition, so the sheet only shows different text or a
 * different loading state when a new instance is built and invoked.
 */
class SessionItemContent(
    private val backgroundColor: Color,
    private val loading: Boolean,
    private val dividerColor: Color,
    private val device: ParkColors,
    private val title: String,
    private val subtitle: String?,
    private val onRevoke: () -> Unit,
    private val dialogState: CoroutineScope,
    private val firstModifierState: MutableState<Boolean>,
    private val secondModifierState: MutableState<Boolean>,
    private val onConfirm: () -> Unit,
    private val statusText: String,
    private val actionLabel: String,
    private val disabledColor: Color
) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The side padding, navigation-bar inset and 10dp bottom padding come before clickable, so
        // taps in those margins fall outside the clickable area and are not consumed here.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .navigationBarsPadding()
                .padding(bottom = 10.dp)
                // Consumes taps on the sheet without a ripple.
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                )
        ) {
            // Clip runs before background, so the fill is painted with 14dp rounded corners. The
            // header and the status row both sit inside this one clip, so the row's own square
            // background is still trimmed at the bottom corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(backgroundColor)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = device.textPrimary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = appFontFamily,
                            lineHeight = 21.sp
                        )
                    )
                    // For a null, empty or whitespace-only subtitle, isNullOrBlank skips both the
                    // spacer and the text, so no stray 7dp gap is left. Its contract also
                    // smart-casts subtitle to String for the Text below.
                    if (!subtitle.isNullOrBlank()) {
                        Spacer(Modifier.height(7.dp))
                        Text(
                            text = subtitle,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = accentColor,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = appFontFamily,
                                lineHeight = 18.sp
                            )
                        )
                    }
                }
                HorizontalDivider(thickness = 1.dp, color = dividerColor)
                // The fixed 58dp height keeps the row the same size whether it holds the 21dp
                // spinner or a line of 14sp text, so a change in loading does not shift the button
                // beneath. Setting enabled = !loading stops onRevoke from firing again while
                // loading.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(58.dp)
                        .background(backgroundColor)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = !loading,
                            onClick = onRevoke
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    if (loading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(21.dp),
                            color = accentColor,
                            strokeWidth = 2.dp
                        )
                    } else {
                        // With maxLines = 1, a long status string stays on one line instead of
                        // growing past the fixed row height.
                        Text(
                            text = statusText,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = TextStyle(
                                color = accentColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = appFontFamily
                            )
                        )
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
            // Clipped and filled like the card above but as its own shape, set apart by the 8dp
            // spacer. It is disabled while loading, so onConfirm cannot run then.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(58.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(backgroundColor)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = !loading,
                        onClick = onConfirm
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Shows whatever pickLocalized returns for actionLabel and three fixed cancel
                // strings. While loading, the color's alpha is set to 0.45, matching the disabled
                // tap.
                Text(
                    text = pickLocalized(actionLabel, "انصراف", "Cancel", "إلغاء"),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = TextStyle(
                        color = if (loading) disabledColor.copy(alpha = 0.45f) else disabledColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = appFontFamily
                    )
                )
            }
        }
    }
}

/*
 * Draws a bottom confirmation panel: a rounded card with a centred title, a divider and one
 * confirm action, followed by a separate rounded cancel button. The caller owns checkedState and
 * visibleState. The confirm tap and the cancel tap both clear those two flags and then call the
 * matching callback, all inside a coroutine launched on the supplied coroutineScope. The card,
 * divider and cancel text take their colours from constructor values, the title uses
 * colors.textPrimary, and the confirm label uses a fixed warning accent.
 */
package app.ui.groups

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
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.groups.WARNING_ACCENT
import ir.ralbeto.app.ui.features.groups.pickLocalized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds everything the panel needs, so invoke takes only the animation scope. The two MutableState
 * fields are shared with the caller, so writing them here recomposes whatever reads them there.
 */
private class MembershipDetailsContent(
    private val colors: ParkColors,
    private val title: String,
    private val subtitle: String,
    private val languageCode: String,
    private val backgroundColor: Color,
    private val dividerColor: Color,
    private val cancelTextColor: Color,
    private val checkedState: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val onConfirm: () -> Unit,
    private val onDecline: () -> Unit,
    private val visibleState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope
    ) {

            // Insets the panel 12 dp from each side and lifts it above the navigation bar plus 10
            // dp. The tap-consuming modifier below covers this whole area, including the 8 dp gap
            // between the card and the cancel button.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .navigationBarsPadding()
                    .padding(bottom = 10.dp)
                    // Consumes taps on the panel without showing a ripple
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {}
            ) {

                // Main container
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(backgroundColor)
                ) {

                    // The title fills the card width and is centred with 20 dp on every side. No
                    // maxLines is set, so it can wrap over several lines, each 21 sp tall.
                    Text(

                        title,

                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 20.dp),

                        textAlign = TextAlign.Center,

                        style = TextStyle(
                            color = colors.textPrimary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = Typography.fontFamily,
                            lineHeight = 21.sp
                        )

                    )

                    // Divider
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = dividerColor
                    )

                    // Actions
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(58.dp)
                            .background(backgroundColor)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {

                                // Inside the coroutine, the checked flag and the visibility flag
                                // are cleared first, so both are already false when onConfirm
                                // runs. Because this is launched on coroutineScope, nothing
                                // happens if that scope has been cancelled.
                                coroutineScope.launch {
                                    checkedState.value = false
                                    visibleState.value = false
                                    onConfirm()
                                }
                            },

                        contentAlignment = Alignment.Center

                    ) {

                        // The confirm label is kept to a single line in the warning accent,
                        // whatever the length of subtitle.
                        Text(

                            subtitle,

                            Modifier.fillMaxWidth(),

                            textAlign = TextAlign.Center,

                            maxLines = 1,

                            style = TextStyle(
                                color = WARNING_ACCENT,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = Typography.fontFamily
                            )

                        )
                    }
                }

                // An 8 dp gap separates the card from the cancel button, which has its own rounded
                // background rather than sharing the card's.
                Spacer(Modifier.height(8.dp))

                // Cancel

                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(58.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(backgroundColor)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {

                            // Runs the same reset as the confirm action, so the panel closes
                            // either way; only the final callback differs, onDecline here.
                            coroutineScope.launch {
                                checkedState.value = false
                                visibleState.value = false
                                onDecline()
                            }
                        },

                    contentAlignment = Alignment.Center

                ) {

                    // pickLocalized chooses the cancel text from three fixed variants using
                    // languageCode, the English one being Cancel. It is drawn in cancelTextColor
                    // instead of the warning accent.
                    Text(

                        pickLocalized(

                            languageCode,

                            "انصراف",

                            "Cancel",

                            "إلغاء"

                        ),

                        Modifier.fillMaxWidth(),

                        textAlign = TextAlign.Center,

                        maxLines = 1,

                        style = TextStyle(
                            color = cancelTextColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = Typography.fontFamily
                        )

                    )
                }
            }
        }
    }

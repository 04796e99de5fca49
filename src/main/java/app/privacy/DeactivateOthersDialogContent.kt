/*
 * Lays out a confirmation panel made of two parts: a rounded card with a centered title, an
 * optional subtitle, a divider and a confirm button, then a separate rounded cancel button below
 * it. The caller owns all state. While loadingState is true, both buttons ignore taps, the confirm
 * label becomes a spinner and the cancel label is dimmed. onConfirm and onCancel are only passed
 * through to the click handlers. As an extension on AnimatedVisibilityScope, it can be called only
 * inside AnimatedVisibility content, though the body uses no member of that scope.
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
import app.theme.Typography.fontFamily as ParkFontFamily
import ir.ralbeto.app.ui.features.profile.privacy.accentColor
import ir.ralbeto.app.ui.features.profile.privacy.localizedText

/**
 * The language argument is used only to pick the cancel label; every other text arrives already
 * chosen. Because both handlers are disabled while loadingState is true, the caller must clear it
 * when the request ends, or these buttons stay inert.
 */
@Composable
fun AnimatedVisibilityScope.DeactivateOthersDialogContent(title: String, subtitle: String?, loadingState: Boolean, backgroundColor: Color, dividerColor: Color, cancelTextColor: Color, colors: ParkColors, confirmButtonText: String, language: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
    // The modifiers apply in order: 12 dp on the sides, then the navigation bar inset, then 10 dp
    // more at the bottom. The cards therefore sit above the system bar with a gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .navigationBarsPadding()
            .padding(bottom = 10.dp)
            // Swallows taps so they do not reach whatever lies behind the dialog
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            )
    ) {
        // The card is clipped to 14 dp corners before the background is drawn, so both the fill
        // and the confirm box at its bottom follow the rounded shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(backgroundColor)
        ) {
            // The text block has 20 dp padding on every side and sits above the divider, inside
            // the same card as the confirm button.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = ParkFontFamily,
                        lineHeight = 21.sp
                    )
                )

                // A null, empty or whitespace-only subtitle drops both the text and its 7 dp
                // spacer. The contract on isNullOrBlank lets subtitle be used as a non-null String
                // inside the block.
                if (!subtitle.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(7.dp))
                    Text(
                        text = subtitle,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = accentColor,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = ParkFontFamily,
                            lineHeight = 18.sp
                        )
                    )
                }
            }

            // This 1 dp line separates the text block from the confirm button within the one card.
            HorizontalDivider(thickness = 1.dp, color = dividerColor)

            // The fixed 58 dp height keeps the card the same size when the label is swapped for
            // the 21 dp spinner. indication null removes the ripple, and enabled = !loadingState
            // stops repeated confirms while a request runs.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(58.dp)
                    .background(backgroundColor)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = !loadingState,
                        onClick = onConfirm
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The spinner and the label share the accent color. maxLines = 1 keeps a long
                // label from growing the row.
                if (loadingState) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(21.dp),
                        color = accentColor,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        text = confirmButtonText,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = TextStyle(
                            color = accentColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = ParkFontFamily
                        )
                    )
                }
            }
        }

        // This 8 dp gap sets the cancel button apart as its own card below the first one.
        Spacer(modifier = Modifier.height(8.dp))

        // The cancel button is clipped before its background, the same way as the card above. Like
        // confirm, it is disabled while loading.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(58.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(backgroundColor)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !loadingState,
                    onClick = onCancel
                ),
            contentAlignment = Alignment.Center
        ) {
            // localizedText receives the language and three candidate labels, with English second.
            // copy(alpha = 0.45f) replaces the alpha rather than scaling it, so an already
            // translucent cancelTextColor is set to exactly 0.45 while loading.
            Text(
                text = localizedText(language, "\u0627\u0646\u0635\u0631\u0627\u0641", "Cancel", "\u0625\u0644\u063a\u0627\u0621"),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyle(
                    // Dimmed while the request is in progress
                    color = if (loadingState) cancelTextColor.copy(alpha = 0.45f) else cancelTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = ParkFontFamily
                )
            )
        }
    }
}

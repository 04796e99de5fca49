/*
 * Draws the top strip of the parking detail sheet: a header with back and expand-toggle actions,
 * under a row that shows one animated badge across half the width. Both sit in a Box whose height
 * is layout.horizontalPadding. visibleState shows or hides the badge, and the direction of
 * parkingCode decides which half holds it.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import callbacks.SheetCallback
import ir.ralbeto.app.ui.features.parkings.isRtl
import ir.ralbeto.app.ui.features.parkings.parkingDetailHeader

class ParkingSheetDetailLambda2(
    val layout: ParkingDetailLayoutSpec,
    val expanded: Boolean,
    val parkingName: String,
    val parkingAddress: String,
    val parkingCode: String,
    val onBackClick: () -> Unit,
    val visibleState: MutableState<Boolean>,
    val onExpandToggle: () -> Unit,
    val expandedState: MutableState<Boolean>,
    val sheetTitle: String,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(layout.horizontalPadding),
        ) {
            // Keyed on all four inputs the callback uses, so the same SheetCallback is reused
            // across recompositions and rebuilt only when one of them changes; the same
            // visibleState that shows the badge is handed to it.
            val onToggleClick =
                remember(expanded, visibleState, onExpandToggle, expandedState) {
                    SheetCallback(expanded, onExpandToggle, visibleState, expandedState, 6)
                }
            // Drawn first inside the Box, so the badge row that follows is laid over it.
            parkingDetailHeader(
                layout.horizontalPadding,
                layout.itemSpacing,
                layout.compact,
                expanded,
                parkingName,
                parkingAddress,
                parkingCode,
                onBackClick,
                onToggleClick,
                Modifier.fillMaxWidth(),
            )

            // zIndex(2f) keeps this row above the header, and spacedBy(itemSpacing) puts a gap
            // between two slots of weight 1f each, so each slot takes half of the width left after
            // that gap.
            Row(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .zIndex(2f),
                horizontalArrangement = Arrangement.spacedBy(layout.itemSpacing),
                verticalAlignment = Alignment.Top,
            ) {
                // The badge slot comes before the spacer for right-to-left codes.
                if (isRtl(parkingCode)) {
                    Box(
                        modifier =
                            Modifier
                                .weight(1f)
                                .height(layout.horizontalPadding),
                        contentAlignment = Alignment.TopCenter,
                    ) {
                        // Reading visibleState.value here makes this recompose when the state
                        // changes; the badge is lifted 44dp above its slot, fades and scales in
                        // from 92% over 160ms, and fades and scales out to 92% over 140ms.
                        AnimatedVisibility(
                            visible = visibleState.value,
                            modifier = Modifier.offset(y = (-44).dp),
                            enter =
                                fadeIn(animationSpec = tween(160)) +
                                    scaleIn(initialScale = 0.92f, animationSpec = tween(160)),
                            exit =
                                fadeOut(animationSpec = tween(140)) +
                                    scaleOut(animationSpec = tween(140), targetScale = 0.92f),
                        ) {
                            // The badge is built and then invoked with this AnimatedVisibility
                            // scope, so it renders as the animated content.
                            LeadingDetailBadge(sheetTitle, parkingCode, layout)(this)
                        }
                    }
                    // Empty slot of equal weight that keeps the badge confined to the first half.
                    Spacer(
                        modifier =
                            Modifier
                                .weight(1f)
                                .height(layout.horizontalPadding),
                    )
                } else {
                    Spacer(
                        modifier =
                            Modifier
                                .weight(1f)
                                .height(layout.horizontalPadding),
                    )

                    // Same box and animation as the other branch, placed second so the badge fills
                    // the second half.
                    Box(
                        modifier =
                            Modifier
                                .weight(1f)
                                .height(layout.horizontalPadding),
                        contentAlignment = Alignment.TopCenter,
                    ) {
                        AnimatedVisibility(
                            visible = visibleState.value,
                            modifier = Modifier.offset(y = (-44).dp),
                            enter =
                                fadeIn(animationSpec = tween(160)) +
                                    scaleIn(initialScale = 0.92f, animationSpec = tween(160)),
                            exit =
                                fadeOut(animationSpec = tween(140)) +
                                    scaleOut(animationSpec = tween(140), targetScale = 0.92f),
                        ) {
                            // Trailing variant of the badge, used only when isRtl reports false
                            // for parkingCode.
                            TrailingDetailBadge(sheetTitle, parkingCode, layout)(this)
                        }
                    }
                }
            }
        }
    }
}

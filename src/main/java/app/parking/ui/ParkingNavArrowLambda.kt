/*
 * Places the overlay controls of a parking map inside a box, mirroring their corners when isLtr is
 * false. A forward-arrow button is drawn on every pass. Two further groups,
 * ParkingMapActionsLambda at the top and MapControlButtonLambda at the bottom, appear and
 * disappear with animation as isHidden changes. The bottom group's distance from the box edge
 * comes from offset.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import ir.ralbeto.app.ui.features.parkings.showMapOverlayButton
import ir.ralbeto.app.util.directionForLanguage
import ir.sarava.mynexpark.R
import kotlin.jvm.internal.Lambda

class ParkingNavArrowLambda(
    val isLtr: Boolean,
    val languageTag: String,
    val onClick: () -> Unit,
    val isHidden: Boolean,
    val offset: Dp,
    val isSelected: Boolean,
    val startAction: () -> Unit,
    val endAction: () -> Unit,
    val isActive: Boolean,
    val innerStartAction: () -> Unit,
    val innerEndAction: () -> Unit
) : Lambda<Unit>(3), (BoxWithConstraintsScope, Composer, Int) -> Unit {
    override fun invoke(
        boxScope: BoxWithConstraintsScope,
        composer: Composer,
        changed: Int
    ) {
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(boxScope)) 4 else 2) else changed
        // Skips the body when the box scope is reported unchanged and the composer can skip.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // With isLtr true, the arrow sits top-end, the action group top-start and the map button
        // bottom-end; with it false, each swaps sides. The 16dp padding goes only on the top and
        // on the side facing the nearest edge.
        val arrowAlignment = if (isLtr) Alignment.TopEnd else Alignment.TopStart
        val controlsAlignment = if (isLtr) Alignment.TopStart else Alignment.TopEnd
        val actionsAlignment = if (isLtr) Alignment.BottomEnd else Alignment.BottomStart
        // The boolean passed is true only when the language tag resolves to a right-to-left
        // direction, independent of isLtr.
        showMapOverlayButton(
            boxScope.run { Modifier.align(arrowAlignment) }
                .padding(start = if (isLtr) Dp(0f) else Dp(16f), top = Dp(16f), end = if (isLtr) Dp(16f) else Dp(0f)),
            R.drawable.ic_arrow_forward,
            directionForLanguage(languageTag) == LayoutDirection.Rtl,
            onClick,
            composer,
            0,
            0
        )
        // Both animated groups read this one flag, so they always show or hide together.
        val controlsVisible = !isHidden
        AnimatedVisibility(
            controlsVisible,
            boxScope.run { Modifier.align(controlsAlignment) }
                .padding(start = if (isLtr) Dp(16f) else Dp(0f), top = Dp(16f), end = if (isLtr) Dp(0f) else Dp(16f)),
            EnterExitTransitionKt.e(null, 3),
            EnterExitTransitionKt.f(null, 3),
            null,
            rememberComposableLambda(-38253360, true, ParkingMapActionsLambda(startAction, endAction, isSelected), composer, 54),
            composer,
            200064,
            16
        )
        // The bottom padding comes from offset rather than a fixed value. innerStartAction becomes
        // the fullscreen handler of the map button and innerEndAction its recenter handler.
        AnimatedVisibility(
            controlsVisible,
            boxScope.run { Modifier.align(actionsAlignment) }
                .padding(start = if (isLtr) Dp(0f) else Dp(16f), end = if (isLtr) Dp(16f) else Dp(0f), bottom = offset),
            EnterExitTransitionKt.e(null, 3),
            EnterExitTransitionKt.f(null, 3),
            null,
            rememberComposableLambda(1565127687, true, MapControlButtonLambda(isSelected, isActive, innerStartAction, innerEndAction), composer, 54),
            composer,
            200064,
            16
        )
    }

}

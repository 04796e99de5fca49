/*
 * Draws one map overlay button through showMapOverlayButton, choosing its icon and click handler
 * from two flags. When selected, the button acts as the fullscreen toggle; otherwise it acts as
 * the recenter button.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import ir.ralbeto.app.ui.features.parkings.showMapOverlayButton
import ir.sarava.mynexpark.R
import kotlin.jvm.internal.Lambda

class MapControlButtonLambda(
    val isSelected: Boolean,
    val isActive: Boolean,
    val onFullscreenClick: () -> Unit,
    val onRecenterClick: () -> Unit
) : Lambda<Unit>(3), (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(
        visibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        val selected = isSelected
        // Selected and active gives the exit-fullscreen icon, selected alone gives the enter icon,
        // and neither gives the recenter icon. isActive has no effect when the button is not
        // selected.
        showMapOverlayButton(
            null,
            if (selected && isActive) R.drawable.ic_map_fullscreen_exit
            else if (selected) R.drawable.ic_map_fullscreen_enter else R.drawable.ic_map_recenter,
            false,
            if (selected) onFullscreenClick else onRecenterClick,
            composer,
            0,
            5
        )
    }

}

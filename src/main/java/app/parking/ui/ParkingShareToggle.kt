/*
 * Draws one map overlay button inside an animated visibility block and switches it between a share
 * action and a search action.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import ir.ralbeto.app.ui.features.parkings.showMapOverlayButton
import ir.sarava.mynexpark.R
import kotlin.jvm.internal.Lambda

class ParkingShareToggle(
    private val shareAction: () -> Unit,
    private val searchAction: () -> Unit,
    private val showShare: Boolean,
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * showShare picks the icon and the handler together. True gives the share icon with
     * shareAction, and false gives the search icon with searchAction, so an icon never pairs with
     * the other action.
     */
    private val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        showMapOverlayButton(
            iconRes = if (showShare) R.drawable.ic_map_share else R.drawable.ic_search,
            onClick = if (showShare) shareAction else searchAction
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, i: Int) {
        // Runs the composable content with the caller's composer.
        (content as Function3<AnimatedVisibilityScope, Composer, Int, Unit>).invoke(scope, composer, i)
    }
}

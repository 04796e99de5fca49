/*
 * Draws the pull-to-refresh indicator inside an AnimatedVisibility scope. It is driven by the
 * given PullToRefreshState, coloured with the theme's card and primary icon colours, and its
 * graphics layer uses the shared ParkingUiLambdas.pullToRefreshLayer block.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.theme.ParkColors

private class PullToRefreshContent(
    val state: PullToRefreshState,
    val colors: ParkColors,
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        PullToRefreshContainer(
            state = state,
            modifier = Modifier.graphicsLayer(ParkingUiLambdas.pullToRefreshLayer),
            containerColor = colors.card,
            contentColor = colors.iconPrimary,
        )
    }
}

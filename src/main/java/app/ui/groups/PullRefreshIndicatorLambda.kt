/*
 * Content for an AnimatedVisibility block that draws the pull-to-refresh indicator for the given
 * state. It uses the theme card color for the container and iconPrimary for the content.
 */
package app.ui.groups

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composer
import app.theme.ParkColors
import kotlin.jvm.internal.Lambda

internal class PullRefreshIndicatorLambda(
    private val pullState: PullToRefreshState,
    private val colors: ParkColors
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(animScope: AnimatedVisibilityScope, composer: Composer, flags: Int) {
        // There is no skip check here, so the container is drawn on every call.
        PullToRefreshContainer(
            state = pullState,
            containerColor = colors.card,
            contentColor = colors.iconPrimary
        )
    }
}

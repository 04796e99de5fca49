/*
 * Draws the Material pull-to-refresh container for listState, using the container and content
 * colours of the given ParkColors. It has the shape of an AnimatedVisibility content lambda; it
 * accepts the scope, composer and changed arguments but does not read them.
 */
package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import app.theme.ParkColors

@OptIn(ExperimentalMaterial3Api::class)
class PullToRefreshContent(
    val listState: PullToRefreshState,
    val shape: ParkColors
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer?, Int, Unit> {

    override fun invoke(
        scaffoldPadding: AnimatedVisibilityScope,
        composer: Composer?,
        changed: Int
    ) {
        val card = shape
        val avatar = card.containerColor
        val foreground = card.contentColor
        PullToRefreshContainer(
            state = listState,
            containerColor = avatar,
            contentColor = foreground
        )
    }
}

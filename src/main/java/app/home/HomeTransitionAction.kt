/*
 * Turns vertical drags inside a pointerInput block into a custom pull-to-refresh gesture. Each
 * invocation builds three handlers that share the isLoading float state, which holds the pull
 * distance, and the isDay flag. PullDistanceDrag grows the distance while dragging,
 * PullRefreshAction refreshes or resets on release, and DispatchLambda receives a cancelled drag.
 * When firstDependency is true, the distance does not grow and a release does not refresh;
 * firstKey is the release threshold and phase caps the distance.
 */
package app.home

import app.ui2.DispatchLambda
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

@OptIn(ExperimentalMaterial3Api::class)
class HomeTransitionAction(
    val firstKey: Float,
    val firstDependency: Boolean,
    val initialPage: PullToRefreshState,
    val snackbarMessage: () -> Unit,
    val isLoading: MutableFloatState,
    val isDay: MutableState<Boolean>,
    val phase: Float
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(
        scope: PointerInputScope
    ) {
        val refreshAction = PullRefreshAction(
            firstKey,
            firstDependency,
            initialPage,
            snackbarMessage,
            isLoading,
            isDay
        )
        val dragAction = DispatchLambda(
            isLoading,
            8,
            isDay
        )
        val boundaryAction = PullDistanceDrag(
            firstDependency,
            phase,
            isLoading
        )
        // detectVerticalDragGestures keeps looping over gestures until the pointerInput block is
        // cancelled, so these three handlers serve every drag until then.
        scope.detectVerticalDragGestures(
            onDragEnd = refreshAction,
            onDragCancel = dragAction,
            onVerticalDrag = boundaryAction
        )
    }
}

/*
 * Routes the phases of a vertical drag gesture to separate handlers. The drag handler gets timeout
 * and errorState, and the end handler gets refreshInterval and onRetry. Both get the same
 * dataState instance and the same four loading flags.
 */
package app.cars.ui

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CarDataLoader(
    private val isLoading: Boolean,
    private val isRefreshing: Boolean,
    private val forceReload: Boolean,
    private val useCache: Boolean,
    private val refreshInterval: Float,
    private val onRetry: () -> Unit,
    private val dataState: MutableFloatState,
    private val timeout: Float,
    private val errorState: MutableFloatState,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        // detectVerticalDragGestures keeps waiting for new gestures until the pointer-input
        // coroutine is cancelled, so invoke does not return while the modifier is attached. A
        // cancelled drag resets dataState to 0 only while isRefreshing is true; otherwise the
        // value is left as it was.
        pointerScope.detectVerticalDragGestures(
            onDragEnd = CarsDragEndListener(
                isLoading,
                isRefreshing,
                forceReload,
                useCache,
                refreshInterval,
                onRetry,
                dataState,
            ),
            onDragCancel = {
                if (isRefreshing) dataState.floatValue = 0f
            },
            onVerticalDrag = CarsDragListener(
                isLoading,
                isRefreshing,
                forceReload,
                useCache,
                timeout,
                errorState,
                dataState,
            ),
        )
    }
}

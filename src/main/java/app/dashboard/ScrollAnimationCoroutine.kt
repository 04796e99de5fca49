/*
 * Installs vertical drag detection on a pointer input scope. Each of the four drag phases is wired
 * to a handler object, and the handlers share two boolean states and one scroll offset.
 */
package app.dashboard

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.camera.FormStateUpdater
import app.car.requests.LambdaTask

/**
 * start is passed to DragDeltaHandler as the clamp limit and to ScrollToggleAction as the snap
 * target. step becomes the snap threshold. stateA is the animating flag and stateB the pending
 * flag.
 */
internal suspend fun PointerInputScope.scrollAnimation(
    stateA: MutableState<Boolean>,
    stateB: MutableState<Boolean>,
    step: Float,
    start: Float,
    scrollState: MutableFloatState,
) = detectVerticalDragGestures(
    onDragStart = FormStateUpdater(stateA, stateB, 3),
    onDragEnd = ScrollToggleAction(step, start, stateA, scrollState, stateB),
    onDragCancel = LambdaTask(stateA, stateB, scrollState, 21),
    onVerticalDrag = DragDeltaHandler(start, stateA, scrollState)
)

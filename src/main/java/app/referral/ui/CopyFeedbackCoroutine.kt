/*
 * Drives the copy feedback on the referral screen. A pointer-input coroutine hands four handlers,
 * all built over one float state, to a launcher. A suspend function then reveals three visual
 * steps one after another behind a container.
 */
package app.referral.ui

import app.car.requests.LambdaTask
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.lambdas.GarageDragLambda
import app.ui.lambdas.ResetOffsetAction
import gestures.TransitionLauncher
import kotlinx.coroutines.delay

suspend fun PointerInputScope.runCopyFeedback(
    onCopyAction: List<*>,
    isRewardLink: Boolean,
    generator: MutableFloatState,
    shareMessage: () -> Unit,
) {
    // Nothing is launched when there are no copy actions, or when this is a reward link.
    if (onCopyAction.isNotEmpty() && !isRewardLink) {
        // Kind 0 sets the shared float back to zero, whatever argument it receives.
        val startHandler = SliderValueSetter(generator, 0)
        val actionHandler = LambdaTask(this, shareMessage, generator, 3)
        val resetHandler = ResetOffsetAction(generator, 1)
        val dragHandler = GarageDragLambda(generator, 1)
        TransitionLauncher.launch(this, startHandler, actionHandler, resetHandler, dragHandler)
    }
}

/**
 * Sets [containerState] to [visible]. When hiding, everything is switched off at once; when showing,
 * the three steps are reset and then switched on one after another with short pauses.
 */
suspend fun flashCopy(
    containerState: MutableTransitionState<Boolean>,
    visible: Boolean,
    firstStepState: MutableTransitionState<Boolean>,
    secondStepVisible: MutableState<Boolean>,
    thirdStepVisible: MutableState<Boolean>,
) {
    containerState.targetState = visible
    if (!visible) {
        firstStepState.targetState = false
        thirdStepVisible.value = false
        secondStepVisible.value = false
        return
    }
    // Resetting first lets the staggered reveal replay from hidden, even when the steps were
    // already showing.
    firstStepState.targetState = false
    secondStepVisible.value = false
    thirdStepVisible.value = false
    // The steps turn on about 20, 75 and 130 ms after the call, plus any scheduling delay.
    delay(20L)
    firstStepState.targetState = true
    delay(55L)
    secondStepVisible.value = true
    delay(55L)
    thirdStepVisible.value = true
}

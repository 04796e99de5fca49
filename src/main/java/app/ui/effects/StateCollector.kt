package app.ui.effects

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Press handler: launches an update for the pressed position, waits for the pointer to be
 * released and then launches a second update with the release result.
 */
class StateCollector(
    private val scope: CoroutineScope,
    private val stateHolder: MutableState<PressInteraction.Press?>,
    private val config: MutableInteractionSource
) : suspend (PressGestureScope, Offset) -> Unit {

    override suspend fun invoke(state: PressGestureScope, position: Offset) {
        // The press update is launched rather than awaited, so this handler can go straight on to
        // wait for the release.
        scope.launch {
            setFocusStateAndOffset(
                stateHolder = stateHolder,
                offset = position,
                config = config,
            )
        }

        // This is true when the pointer was released, and false when the gesture was cancelled.
        val hasFocus = state.tryAwaitRelease()

        scope.launch {
            updateOnFocusState(stateHolder, hasFocus, config)
        }
    }
}

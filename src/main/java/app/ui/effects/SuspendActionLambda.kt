/*
 * Runs one of two suspend actions in a coroutine scope, chosen by which public constructor built
 * it: finishing a recorded press interaction, or animating an AnimationState's progress to 1. The
 * private constructor stores both variants in the same untyped fields, and kind tells invoke how
 * to cast them back.
 */
package app.ui.effects

import app.compose.animation.AnimationSpec
import app.compose.interaction.InteractionSource
import app.compose.interaction.PressCancel
import app.compose.interaction.PressEnd
import app.compose.interaction.PressStart
import app.compose.motion.ActionFrame
import app.compose.motion.AnimationState
import app.compose.runtime.MutableState
import app.compose.unit.DensityInfo
import kotlinx.coroutines.CoroutineScope

class SuspendActionLambda private constructor(
    val kind: Int,
    val slideOffset: Any?,
    val flag: Boolean,
    val destination: Any?,
    val suspendedOffset: Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * For the press variant, slideOffset holds the press state and destination holds the
     * interaction source.
     */
    constructor(
        pressState: MutableState<PressStart?>?,
        flag: Boolean,
        interactionSource: InteractionSource?,
    ) : this(0, pressState, flag, interactionSource, null)

    constructor(
        flag: Boolean,
        suspendedOffset: AnimationState?,
        slideOffset: AnimationSpec?,
        destination: DensityInfo?,
    ) : this(1, slideOffset, flag, destination, suspendedOffset)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val pressState = slideOffset as MutableState<PressStart?>
                // Nothing happens when no press is recorded; the state is cleared after the emit,
                // and it is also cleared when the source is null.
                val press = pressState.value ?: return
                val source = destination as InteractionSource?
                // Release the press when flag is set, cancel it otherwise
                val interaction = if (flag) PressEnd(press) else PressCancel(press)
                if (source != null) {
                    source.emit(interaction)
                }
                pressState.value = null
            }
            else -> {
                val state = suspendedOffset as AnimationState
                // With flag set, progress restarts from 0. The finally block clears the animating
                // flag whether the animation completes, throws or is cancelled.
                try {
                    if (flag) {
                        state.progress.snapTo(0.0f)
                    }
                    state.progress.animateTo(
                        1.0f,
                        slideOffset as AnimationSpec,
                        block = ActionFrame(destination as DensityInfo, state, 0),
                    )
                } finally {
                    state.setAnimating(false)
                }
            }
        }
    }
}

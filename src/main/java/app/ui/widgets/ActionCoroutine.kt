/*
 * Runs one of several suspending actions in a coroutine scope, picked by kind, with flag choosing
 * a branch inside each. Kind 0 and any kind other than 0, 1 and 2 emit the Interaction argument to
 * one of two target fields. Kind 1 runs a suspend action on a BaseViewModel with loading and error
 * handling, and kind 2 animates or resets an Animatable. Each kind must be paired with matching
 * target and argument types, or a cast throws.
 */
package app.ui.widgets

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.Interaction
import base.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class ActionCoroutine(
    private val flag: Boolean,
    private val target: Any?,
    private val argument: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    constructor(target: Any?, flag: Boolean, interaction: Interaction, kind: Int) :
        this(flag, target, interaction, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val logic = target as ac.u_2
                val source = if (flag) logic.d else logic.g
                source.emit(argument as Interaction)
            }

            1 -> {
                val viewModel = target as BaseViewModel
                val action = argument as suspend () -> Unit
                try {
                    if (flag) {
                        viewModel.isLoading.value = true
                    }
                    viewModel.errorMessage.h(null)
                    viewModel.isErrorVisible.value = false
                    action()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    viewModel.showError(
                        e.message ?: "\u062e\u0637\u0627\u06cc \u0646\u0627\u0634\u0646\u0627\u062e\u062a\u0647",
                        true
                    )
                } finally {
                    // This runs after success, failure or cancellation, so a loading indicator
                    // raised above is lowered.
                    if (flag) {
                        viewModel.isLoading.value = false
                    }
                }
            }

            2 -> {
                val animatable = argument as Animatable<Float, AnimationVector1D>
                if (flag) {
                    (target as () -> Unit).invoke()
                    // animateTo suspends until the 400 ms tween finishes.
                    animatable.animateTo(1.0f, tween(400))
                } else {
                    animatable.snapTo(0.0f)
                }
            }

            else -> {
                val logic = target as ma.j7_2
                val source = if (flag) logic.g else logic.r
                source.emit(argument as Interaction)
            }
        }
    }
}

/*
 * Runs one of several state writes on click, chosen by kind.
 */
package app.auth.screens

import androidx.compose.runtime.MutableState
import androidx.camera.core.Camera

/** Click handler over two states; kind 2 toggles the torch of the held camera. */
class ClickAction(
  private val flagState: MutableState<Boolean?>, private val targetState: MutableState<Any?>, private val kind: Int) : () -> Unit {
  /**
   * Kind 2 needs a non-null flag, since it casts it to Boolean. enableTorch gets the new value
   * only if a camera is held. The else branch clears the target only while the flag is false.
   */
  override fun invoke() { when (kind) { 0 -> { flagState.value = true; targetState.value = "" } 1 -> { flagState.value = false; targetState.value = true } 2 -> { flagState.value = !(flagState.value as Boolean); (targetState.value as Camera?)?.cameraControl?.enableTorch(flagState.value as Boolean) } 3 -> { flagState.value = false; targetState.value = true } 4 -> { flagState.value = false; targetState.value = true } else -> { if (!(flagState.value as Boolean)) targetState.value = null } } }
}

package camera

import androidx.compose.runtime.Composable

import f7.v_2

import ir.ralbeto.app.screens.camera.CameraScreen

/**
 * Captures the modifier and view model so CameraScreen can be invoked without arguments.
 */
class CameraScreenWrapper(private val modifier: v_2, private val onClose: CameraViewModel) {
    @Composable operator fun invoke() { CameraScreen(modifier, onClose) }
}

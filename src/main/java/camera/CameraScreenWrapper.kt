/*
 * Exposes CameraScreen as a callable composable, passing the stored NavController and
 * PlateSearchViewModel straight through.
 */
package camera

import androidx.compose.runtime.Composable

import androidx.navigation.NavController

import ir.ralbeto.app.screens.camera.CameraScreen

class CameraScreenWrapper(private val modifier: NavController, private val onClose: PlateSearchViewModel) {
    @Composable operator fun invoke() { CameraScreen(modifier, onClose) }
}

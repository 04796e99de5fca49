/*
 * Acts as the AndroidView factory. It creates the PreviewView, requests the process camera
 * provider, and registers a CameraInitializer to run when the provider is ready. The view is
 * returned right away, so camera binding always happens after the view exists. All shared state
 * passes straight through to the initializer.
 */
package camera

import android.content.Context

import androidx.camera.core.Camera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

class CameraPreviewFactory(private val isDestroyed: AtomicBoolean, private val lifecycleOwner: LifecycleOwner, private val executor: ExecutorService, private val cropRect: Rect, private val plateRecognizer: PlateRecognizer, private val resultCallback: PlateSearchViewModel, private val uiState: State<CameraUiState>, private val isLoadingState: State<Boolean>, private val isOfflineState: State<Boolean>, private val cameraInstanceState: MutableState<Camera?>) : (Context) -> PreviewView {
    override operator fun invoke(context: Context): PreviewView {
        val pv = PreviewView(context)
        ProcessCameraProvider.getInstance(context).apply {
            // The listener runs on the main executor because CameraX requires bindToLifecycle to
            // be called on the main thread.
            addListener(CameraInitializer(isDestroyed, this, lifecycleOwner, pv, executor, cropRect, plateRecognizer, resultCallback, uiState, isLoadingState, isOfflineState, cameraInstanceState), ContextCompat.getMainExecutor(context))
        }
        return pv
    }
}

/*
 * Sets up CameraX after the camera provider future has completed, running as that future's
 * listener. It builds a preview that renders into the given PreviewView and an analysis use case
 * that feeds CameraAnalyzer on the analysis executor. It then binds both to the lifecycle on the
 * back camera. The bound Camera is published through cameraInstanceState.
 */
package camera

import android.util.Log
import android.util.Size

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.LifecycleOwner

import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

class CameraInitializer(private val isDestroyed: AtomicBoolean, private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>, private val lifecycleOwner: LifecycleOwner, private val previewView: PreviewView, private val analysisExecutor: ExecutorService, private val cropRect: Rect, private val plateRecognizer: PlateRecognizer, private val resultCallback: PlateSearchViewModel, private val uiState: State<CameraUiState>, private val isLoadingState: State<Boolean>, private val isOfflineState: State<Boolean>, private val cameraInstanceState: MutableState<Camera?>) : Runnable {
    override fun run() {
        try {
            // Binding is skipped if the screen was torn down before the provider became ready.
            if (isDestroyed.get()) return
            // This runs as the future's listener, so get() returns without waiting; a failed
            // future throws here and is logged below.
            val cameraProvider = cameraProviderFuture.get()

            // Analysis asks for 640x480, smaller than the 1280x720 preview, to keep per-frame
            // bitmap work low; CameraX picks the closest supported size.
            val targetRes = Size(640, 480)
            val preview = Preview.Builder()
                .setTargetResolution(Size(1280, 720))
                .build().apply { setSurfaceProvider(previewView.surfaceProvider) }

            val analysis = ImageAnalysis.Builder()
                .setTargetResolution(targetRes)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build().apply { 
                    setAnalyzer(analysisExecutor, CameraAnalyzer(isDestroyed, previewView, cropRect, plateRecognizer, resultCallback, uiState, isLoadingState, isOfflineState)) 
                }

            // Use cases from any earlier binding are removed first. If binding throws, the error
            // is logged and cameraInstanceState keeps its previous value.
            cameraProvider.unbindAll()
            cameraInstanceState.value = cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        } catch (e: Exception) { Log.e("APP_DEBUG", "Camera setup error", e) }
    }
}

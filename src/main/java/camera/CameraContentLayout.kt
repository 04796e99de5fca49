/*
 * Lays out the camera screen body as layers in one Box, with later children drawing over earlier
 * ones. The bottom layer is a full-size CameraX preview from CameraPreviewFactory, followed by the
 * scanner overlay, a dim loading layer and a connectivity banner. The constructor carries the
 * shared state holders through to the preview factory, which passes them on to camera setup and
 * the frame analyzer. The same loading, offline and lock states that choose what is drawn here
 * also decide whether frames are analyzed.
 */
package camera

import android.content.Context

import androidx.camera.core.Camera
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner

import app.splash.SplashFallbackAction

import ir.ralbeto.app.screens.camera.StaticScannerOverlay
import ir.ralbeto.app.ui.components.ConnectivityStatusOverlay

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

class CameraContentLayout(
    private val cropRect: Rect, 
    private val isDestroyed: AtomicBoolean, 
    private val lifecycleOwner: LifecycleOwner, 
    private val executor: ExecutorService, 
    private val plateRecognizer: PlateRecognizer, 
    private val resultCallback: PlateSearchViewModel, 
    private val uiState: State<CameraUiState>, 
    private val isLoadingState: State<Boolean>, 
    private val isOfflineState: State<Boolean>, 
    private val cameraInstanceState: MutableState<Camera?>, 
    private val context: Context,
    private val showOfflineMessage: State<Boolean>,
    private val offlineMessage: State<String?>
) {
    @Composable operator fun invoke(padding: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.TopStart) {
            // AndroidView calls the factory only when it first creates the view, so the camera is
            // set up once per view even though a new factory object is built on each
            // recomposition.
            AndroidView(factory = CameraPreviewFactory(isDestroyed, lifecycleOwner, executor, cropRect, plateRecognizer, resultCallback, uiState, isLoadingState, isOfflineState, cameraInstanceState), modifier = Modifier.fillMaxSize())
            // While offline, a fixed offline text replaces userStatus. The last argument builds a
            // SplashFallbackAction from the view model and context each time it is called, and
            // runs it at once.
            StaticScannerOverlay(
                cropRect, 
                uiState.value.isLocked, 
                if (isOfflineState.value) "اتصال اینترنت برقرار نیست" else uiState.value.userStatus, 
                Modifier.fillMaxSize(), 
                { SplashFallbackAction(resultCallback, context)() }
            )
            
            // A half-transparent black layer with a spinner covers the preview and overlay only
            // while loading, the same time the analyzer is skipping frames.
            if (isLoadingState.value) {
                Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)), contentAlignment = Alignment.Center) { 
                    CircularProgressIndicator(color = Color.White) 
                }
            }
            
            // The offline flag is always passed, but the message is passed only when
            // showOfflineMessage is true and is null otherwise.
            ConnectivityStatusOverlay(
                isOfflineState.value, 
                if (showOfflineMessage.value) offlineMessage.value else null
            )
        }
    }
}

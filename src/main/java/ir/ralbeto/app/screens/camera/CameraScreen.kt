/*
 * Runs a plate-scanning camera screen: it asks for the camera permission, shows a preview with a
 * fixed plate frame, and hands the stabilized plate reading back to the screen that opened it.
 * CameraScreen collects the search view model's state and drives everything from it. While the
 * state is initializing, only a loading screen is shown. Once recognitionSuccess turns true, the
 * reading is split into parts, stored in the previous back-stack entry and the screen pops.
 * CameraTopBar holds the close and flash buttons. DynamicIconCamera picks a remote or local icon,
 * and StaticScannerOverlay draws the frame with a timed scan line.
 */
package ir.ralbeto.app.screens.camera

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.ralbeto.app.ui.components.LoadingScreen
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import plate.CameraCapture
import androidx.camera.core.Camera
import androidx.compose.foundation.layout.PaddingValues
import app.wallet.credit.WalletViewModel
import camera.CameraContentLayout
import camera.CloseButtonContent
import camera.FlashButtonContent
import camera.PlateRecognizer
import camera.PlateSearchViewModel
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

@Composable
fun CameraScreen(
    navController: NavController,
    viewModel: PlateSearchViewModel = hiltViewModel()
) {
    // The State object itself is kept so it can be handed to CameraContentLayout, while the
    // delegated searchState below reads its current value for this composable.
    val uiState = viewModel.searchState.collectAsState()
    val searchState by uiState
    // The plate read so far and the scan's status, as the view model's state holds them.
    val recognizedText = searchState.stabilizedRecognition
    val scanMessage = searchState.userStatus

    // The early return means nothing below is composed during initialization, so the permission
    // request, the executor and the recognizer are only created after initialization ends.
    if (searchState.isInitializing) {
        LoadingScreen("لطفاً شکیبا باشید...")
        return
    }

    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraCapture = remember { CameraCapture(context) }
    val cameraExecutor = remember { Executors.newSingleThreadExecutor() }
    val isProcessing = remember { AtomicBoolean(false) }
    // The flag is passed to the camera layout and set in onDispose; being atomic, it reads
    // consistently from any thread, including the executor's.
    val isDestroyed = remember { AtomicBoolean(false) }
    val plateRecognizer = remember { PlateRecognizer() }
    val cameraInstance = remember { mutableStateOf<Camera?>(null) }
    val isLoading = viewModel.isLoading.collectAsState()
    val isOffline = viewModel.isOffline.collectAsState()
    val isServerError = viewModel.isServerError.collectAsState()
    val errorMessage = viewModel.errorMessage.collectAsState()

    // The camera UI is only shown once the permission request has been granted
    var showCamera by remember { mutableStateOf(false) }

    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        showCamera = granted
    }

    val capturedImage = remember { mutableStateOf<File?>(null) }
    var flashEnabled by remember { mutableStateOf(false) }

    // Plate frame given as fractions of the preview size
    val frameRect = Rect(0.1f, 0.42f, 0.9f, 0.58f)

    // Keyed on Unit, so this runs once while the screen stays composed: it requests the permission
    // on entry, and on leaving it sets the flags and shuts the executor down, which refuses new
    // tasks while letting queued ones finish.
    DisposableEffect(Unit) {
        permissionLauncher.launch(Manifest.permission.CAMERA)
        onDispose {
            isDestroyed.set(true)
            isProcessing.set(false)
            cameraExecutor.shutdown()
        }
    }

    // Keyed on the flag, so it reruns only when recognitionSuccess changes. If parseCarPlate
    // returns null or there is no previous entry, nothing is stored, but the screen still pops.
    LaunchedEffect(searchState.recognitionSuccess) {
        if (searchState.recognitionSuccess) {
            // The plate read fills the screen that opened the camera, which reads its parts
            // from its entry's saved state.
            WalletViewModel.parseCarPlate(searchState.stabilizedRecognition)?.let { plate ->
                navController.previousBackStackEntry?.savedStateHandle?.let { handle ->
                    handle["fd"] = plate.fd; handle["char"] = plate.character
                    handle["sd"] = plate.sd; handle["city"] = plate.city
                }
            }
            navController.popBackStack()
        }
    }

    // The torch follows the flash button once the camera is bound.
    LaunchedEffect(flashEnabled, cameraInstance.value) {
        // Rerunning on both keys means a toggle pressed before the camera is bound takes effect
        // once cameraInstance is set; while it is null the call is skipped.
        cameraInstance.value?.cameraControl?.enableTorch(flashEnabled)
    }

    // A denied permission leaves showCamera false, so nothing at all is composed past this point.
    if (showCamera) {
        Scaffold(
            topBar = {
                CameraTopBar(
                    onClose = {
                        if (capturedImage.value != null) {
                            // With an image held, the first close only discards it; a later press
                            // with no image leaves the screen.
                            capturedImage.value = null
                        } else {
                            navController.popBackStack()
                        }
                    },
                    flashEnabled = flashEnabled,
                    onFlashToggle = {
                        flashEnabled = !flashEnabled
                    }, iconMap = searchState.iconMap
                )
            },
            containerColor = Color.Black
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // The preview with its plate frame; the frames inside the frame go to the plate
                // recognizer.
                CameraContentLayout(
                    frameRect, isDestroyed, lifecycleOwner, cameraExecutor, plateRecognizer, viewModel, uiState,
                    isLoading, isOffline, cameraInstance, context, isServerError, errorMessage
                )(PaddingValues())
                (recognizedText ?: scanMessage)?.let { message ->
                    Text(
                        text = message,
                        color = Color.White,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(16.dp)
                    )
                }
            }
        }
    }
}
// --- TopBar  ---
@Composable
fun CameraTopBar(
    onClose: () -> Unit,
    flashEnabled: Boolean,
    onFlashToggle: () -> Unit,
    iconMap: Map<String, String>
) {
    // The row has no weights or arrangement, so the children pack from the start: the title sits
    // right after the close button and the flash button follows the title.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black)
            .padding(horizontal = 4.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onClose) {
            // CloseButtonContent returns a composable lambda, which is invoked here immediately.
            CloseButtonContent(iconMap)()
        }
        Text(
            text = "تصویر پلاک",
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        IconButton(onClick = onFlashToggle) {
            // The current flashEnabled is passed in so the icon follows the toggle state.
            FlashButtonContent(flashEnabled, iconMap)()
        }
    }
}

/**
 * Draws the icon stored under name in iconMap, if one is present, as an async remote image with
 * crossfade. Otherwise it falls back to the local resource resId. If neither exists, nothing is
 * drawn. An unspecified tint means no color filter on the remote image, and the same value is
 * passed straight to Icon.
 */
@Composable
fun DynamicIconCamera(
    name: String,
    iconMap: Map<String, String>,
    resId: Int? = null,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified
) {
    val url = iconMap[name]
    if (url != null) {
        val request = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .crossfade(true)
            .build()
        AsyncImage(
            model = request,
            contentDescription = contentDescription,
            modifier = modifier,
            colorFilter = if (tint != Color.Unspecified) ColorFilter.tint(tint) else null
        )
    } else if (resId != null) {
        Icon(
            painter = painterResource(resId),
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint
        )
    }
}


/**
 * Each time autoScan turns true, the line sweeps the frame from top to bottom once over 1500 ms
 * and then calls onDetectionComplete. If autoScan changes mid-sweep, the effect is cancelled and
 * the callback is not called.
 */
@Composable
fun StaticScannerOverlay(
    fixedRect: Rect,
    autoScan: Boolean,
    userStatus: String,
    modifier: Modifier = Modifier,
    onDetectionComplete: () -> Unit
) {
    val scanY = remember { Animatable(0f) }

    LaunchedEffect(autoScan) {
        if (autoScan) {
            // Snapping to 0 restarts the sweep from the top edge, even if an earlier sweep left
            // the value at 1.
            scanY.snapTo(0f)
            scanY.animateTo(1f, animationSpec = tween(1500, easing = LinearEasing))
            onDetectionComplete()
        }
    }

    Canvas(modifier = modifier) {
        // The rect holds fractions, so edges scale with the canvas. On a 1080 by 1920 canvas, a
        // rect of 0.1, 0.42, 0.9, 0.58 gives left 108, top 806.4, right 972 and bottom 1113.6.
        val left = fixedRect.left * size.width
        val top = fixedRect.top * size.height
        val right = fixedRect.right * size.width
        val bottom = fixedRect.bottom * size.height

        // ۱. کادر اصلی
        drawRect(
            color = Color.Green,
            topLeft = Offset(left, top),
            size = Size(right - left, bottom - top),
            style = Stroke(width = 3.dp.toPx())
        )

        // ۲. خط لیزر اسکنر
        if (autoScan) {
            // The animated value maps linearly onto the frame height. With top 806.4 and bottom
            // 1113.6, a value of 0.5 puts the line at 960.
            val lineY = top + (bottom - top) * scanY.value
            drawLine(
                color = Color.Red.copy(alpha = 0.7f),
                start = Offset(left, lineY),
                end = Offset(right, lineY),
                strokeWidth = 4.dp.toPx()
            )
        }
    }
}

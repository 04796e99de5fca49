/*
 * Shows a full-screen QR scanner that slides up over the current screen, checks for camera
 * permission and asks for it when missing, and shows either a live camera view or a permission
 * prompt. Camera frames go from a CameraX LifecycleCameraController to an ML Kit analyzer limited
 * to QR codes. The first raw value found passes a one-shot flag in the preview and is stored in
 * the overlay's detectedCode state. An effect on that state marks the overlay as capturing and
 * closing, reports the code, then asks the host to dismiss. The isClosing flag is shared by that
 * effect, the back handler and both close buttons through requestDismiss, so each show ends at
 * most once.
 */
package ir.ralbeto.app.ui.components.qr

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.sarava.mynexpark.R
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme.Typography.fontFamily as NexParkFontFamily

/**
 * Circular 64dp torch button whose fill goes from 0.18 to 0.3 white alpha while the torch is on.
 * The ripple is turned off by passing a null indication. It only reports the tap; the caller owns
 * the torch state and decides whether the tap does anything.
 */
@Composable
private fun FlashToggleButton(
    currentLanguage: String,
    isTorchOn: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier =
            modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = if (isTorchOn) 0.3f else 0.18f))
                .border(1.dp, Color.White.copy(alpha = 0.22f), CircleShape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick() },
                ),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_flashlight),
            contentDescription =
                localize(
                    currentLanguage,
                    "\u0686\u0631\u0627\u063a \u0642\u0648\u0647",
                    "Flashlight",
                    "\u0627\u0644\u0645\u0635\u0628\u0627\u062d",
                ),
            modifier = Modifier.size(32.dp),
            colorFilter = ColorFilter.tint(Color.White),
        )
    }
}

/**
 * Owns the camera, the barcode scanner, the torch state and the one-shot detection flag for a
 * single preview lifetime. The controller, the preview view and the executor are keyed on the
 * context, so a new context rebuilds them and restarts the DisposableEffect below.
 */
@Composable
private fun RalbeToQrCameraPreview(
    currentLanguage: String,
    isCapturing: Boolean,
    onQrCodeDetected: (String) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Walk the wrapper chain until the hosting ComponentActivity is found.
    val activity =
        remember(context) {
            // Unwraps nested ContextWrappers until a ComponentActivity is reached. If none is
            // found the result is null and the camera is never bound to a lifecycle.
            var current: Context = context
            while (current is ContextWrapper && current !is ComponentActivity) {
                current = current.baseContext
            }
            current as? ComponentActivity
        }
    // Main-thread executor used both to run analysis and to deliver results, so onResult writes
    // Compose state on the main thread.
    val executor = remember(context) { ContextCompat.getMainExecutor(context) }
    // The analyzer is remembered, so it reads the newest callback through this State instead of
    // capturing the first lambda it saw.
    val latestOnQrCodeDetected = rememberUpdatedState(onQrCodeDetected)
    // One-shot latch: after the first code it stays true until this preview leaves composition, so
    // each preview lifetime reports at most one code.
    val handled = remember { mutableStateOf(false) }
    val torchOn = remember { mutableStateOf(false) }
    // Limiting ML Kit to the QR format means other barcode types in view are never reported.
    val options =
        remember {
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build()
        }
    // Closed in onDispose below, so it must not be reused after this preview is gone.
    val scanner = remember(options) { BarcodeScanning.getClient(options) }
    val cameraController =
        remember(context) {
            // Image analysis is the only optional use case enabled; still capture and video stay
            // off.
            LifecycleCameraController(context).apply {
                cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                setEnabledUseCases(CameraController.IMAGE_ANALYSIS)
            }
        }
    val previewView =
        remember(context) {
            // FILL_CENTER crops the stream to fill the view. Attaching the controller makes the
            // view show the controller's camera stream.
            PreviewView(context).apply {
                scaleType = PreviewView.ScaleType.FILL_CENTER
                controller = cameraController
            }
        }
    // Rebuilt only when the scanner or executor changes. Only rawValue is read, so the coordinate
    // system chosen does not affect the result.
    val analyzer =
        remember(scanner, executor) {
            val onResult: (String) -> Unit = { code ->
                if (!handled.value) {
                    handled.value = true
                    latestOnQrCodeDetected.value(code)
                }
            }
            MlKitAnalyzer(
                listOf(scanner),
                ImageAnalysis.COORDINATE_SYSTEM_ORIGINAL,
                executor,
            ) { result ->
                result.getValue(scanner)?.firstNotNullOfOrNull { it.rawValue }?.let(onResult)
            }
        }
    // Installs the analyzer before binding, so analysis can run as soon as the camera starts. On
    // dispose, or when any key changes, the torch is switched off if on, the analyzer is cleared
    // before unbinding, and the scanner is closed last, after frames have stopped reaching it.
    DisposableEffect(activity, cameraController, analyzer, scanner) {
        cameraController.setImageAnalysisAnalyzer(executor, analyzer)
        // Without an activity the controller is never bound, so no frames arrive and the preview
        // stays black.
        if (activity != null) {
            cameraController.bindToLifecycle(activity)
        }
        onDispose {
            if (torchOn.value) {
                cameraController.enableTorch(false)
            }
            torchOn.value = false
            cameraController.clearImageAnalysisAnalyzer()
            cameraController.unbind()
            scanner.close()
        }
    }
    // Turns the torch off as soon as capture starts; the toggle below is also ignored while
    // capturing.
    LaunchedEffect(isCapturing) {
        if (isCapturing) {
            cameraController.enableTorch(false)
        }
    }
    Box(modifier = modifier.background(Color.Black)) {
        // The factory returns the remembered view, so recomposition keeps the same PreviewView and
        // controller.
        AndroidView(
            factory = { previewView },
            modifier = Modifier.fillMaxSize(),
        )
        RalbeToQrScannerContent(
            currentLanguage = currentLanguage,
            isTorchOn = torchOn.value,
            isCapturing = isCapturing,
            onClose = onClose,
            onToggleFlash = {
                if (!isCapturing) {
                    // The state is flipped before the hardware call, so the button shows the
                    // requested state straight away.
                    val enabled = !torchOn.value
                    torchOn.value = enabled
                    cameraController.enableTorch(enabled)
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * Draws the scanner UI over the camera: a dimmed layer with a clear rounded cutout, a close
 * button, a title, corner brackets and the flash button. The cutout, the brackets and the flash
 * button are all placed from the same animated frame size and top, so they move together.
 */
@Composable
private fun RalbeToQrScannerContent(
    currentLanguage: String,
    isTorchOn: Boolean,
    isCapturing: Boolean,
    onClose: () -> Unit,
    onToggleFlash: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // False on the first frame and set true right after, so the frame animates once from 64dp up
    // to 250dp when the content appears.
    val appeared = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        appeared.value = true
    }
    val frameSize = 250.dp
    val frameTopOffset = 220.dp
    // The frame centre stays fixed at 125 + 220 = 345dp from the top, so the frame grows around
    // it. At 64dp the frame top is 345 − 32 = 313dp; at 250dp it is 220dp.
    val frameCenterY = frameSize * 0.5f + frameTopOffset
    val animatedFrameSize =
        animateDpAsState(
            targetValue = if (!appeared.value) 64.dp else frameSize,
            animationSpec = spring(dampingRatio = 0.78f, stiffness = 240f),
            label = "ralbeto_qr_frame_size",
        )
    val frameTop = frameCenterY - animatedFrameSize.value * 0.5f
    // Shrinks to 0.955 over 160 ms while capturing. Only the corner brackets use it; the cutout
    // keeps its size.
    val captureScale =
        animateFloatAsState(
            targetValue = if (isCapturing) 0.955f else 1f,
            animationSpec = tween(durationMillis = 160, easing = FastOutSlowInEasing),
            label = "ralbeto_qr_capture_scale",
        )
    // Offscreen compositing lets the cutout clear the dimmed layer.
    Box(modifier = modifier.graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }) {
        // Drawn first so that its BlendMode.Clear cutout punches through only this dim layer
        // inside the offscreen group.
        QrDimmedBackgroundWithCutout(
            frameSize = animatedFrameSize.value,
            frameTop = frameTop,
            modifier = Modifier.fillMaxSize(),
        )
        // Close button at top-left below the status bar. It is disabled while capturing, so a
        // found code cannot race a manual close.
        Box(
            modifier =
                Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding()
                    .padding(start = 12.dp, top = 10.dp)
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.28f)),
            contentAlignment = Alignment.Center,
        ) {
            IconButton(
                onClick = onClose,
                modifier = Modifier.fillMaxSize(),
                enabled = !isCapturing,
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = localize(currentLanguage, "بستن", "Close", "إغلاق"),
                    tint = Color.White,
                )
            }
        }
        // Placed at 220 − 58 = 162dp from the top using the fixed offset, so the title does not
        // follow the growing frame.
        Text(
            text =
                localize(
                    currentLanguage,
                    "\u0627\u0633\u06a9\u0646 \u06a9\u062f QR",
                    "Scan QR Code",
                    "\u0645\u0633\u062d \u0631\u0645\u0632 QR",
                ),
            modifier = Modifier.align(Alignment.TopCenter).padding(top = frameTopOffset - 58.dp),
            textAlign = TextAlign.Center,
            style =
                TextStyle(
                    color = Color.White,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = NexParkFontFamily,
                ),
        )
        // Uses the same animated size and top as the cutout, so the brackets line up with the
        // cleared hole throughout the entry animation.
        QrCornerFrame(
            frameSize = animatedFrameSize.value,
            frameTop = frameTop,
            modifier =
                Modifier.align(Alignment.TopCenter).graphicsLayer {
                    scaleX = captureScale.value
                    scaleY = captureScale.value
                },
        )
        // Sits 34dp below the frame's bottom edge and moves with it; at full size that is 220 +
        // 250 + 34 = 504dp from the top.
        FlashToggleButton(
            currentLanguage = currentLanguage,
            isTorchOn = isTorchOn,
            onClick = onToggleFlash,
            modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = frameTop + animatedFrameSize.value + 34.dp),
        )
    }
}

/**
 * Public entry point. visible drives the slide animation and resets per-show state.
 * onQrCodeDetected receives at most one code per show and is followed at once by onDismiss.
 * onPermissionDenied fires when the system permission dialog returns a denial.
 */
@Composable
fun RalbeToQrScannerOverlay(
    visible: Boolean,
    currentLanguage: String,
    onDismiss: () -> Unit,
    onQrCodeDetected: (String) -> Unit,
    onPermissionDenied: () -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Seeded at first composition; the effect below checks again on every show, so a permission
    // granted in system settings is picked up.
    val hasCameraPermission =
        remember {
            mutableStateOf(
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED,
            )
        }
    val detectedCode = remember { mutableStateOf<String?>(null) }
    val isCapturing = remember { mutableStateOf(false) }
    // Set by the automatic request on the first show without permission, so later shows do not ask
    // again by themselves; the button in the permission prompt can still launch the request.
    val permissionRequested = remember { mutableStateOf(false) }
    val isClosing = remember { mutableStateOf(false) }
    val latestOnPermissionDenied = rememberUpdatedState(onPermissionDenied)
    val latestOnDismiss = rememberUpdatedState(onDismiss)
    val latestOnQrCodeDetected = rememberUpdatedState(onQrCodeDetected)
    // The result updates hasCameraPermission, so a grant swaps the prompt for the camera within
    // the same show. A denial keeps the prompt and calls the newest denial callback.
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            hasCameraPermission.value = granted
            if (!granted) {
                latestOnPermissionDenied.value()
            }
        }
    // Hiding does nothing, so the closing flags stay set through the exit animation. Each new show
    // clears the code, capture and closing flags before checking permission again.
    LaunchedEffect(visible) {
        if (!visible) {
            return@LaunchedEffect
        }
        detectedCode.value = null
        isCapturing.value = false
        isClosing.value = false
        val granted =
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
        hasCameraPermission.value = granted
        if (!granted && !permissionRequested.value) {
            permissionRequested.value = true
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
    // Runs when a code arrives. If the overlay is already closing, for example after back or the
    // close button, the code is dropped. Otherwise it sets both flags first, then reports the code
    // and dismisses, in that order.
    LaunchedEffect(detectedCode.value) {
        val code = detectedCode.value ?: return@LaunchedEffect
        if (isClosing.value) {
            return@LaunchedEffect
        }
        isCapturing.value = true
        isClosing.value = true
        latestOnQrCodeDetected.value(code)
        latestOnDismiss.value()
    }
    // Only intercepts back while visible and not closing; otherwise back goes to the next handler.
    BackHandler(enabled = visible && !isClosing.value) {
        requestDismiss(visible, scope, isClosing, latestOnDismiss)
    }
    // Slides in and out by the full content height. The content stays composed until the 460 ms
    // exit ends, so the camera keeps running until then.
    AnimatedVisibility(
        visible = visible,
        enter =
            slideInVertically(
                animationSpec = tween(durationMillis = 440, easing = FastOutSlowInEasing),
            ) { it },
        exit =
            slideOutVertically(
                animationSpec = tween(durationMillis = 460, easing = FastOutSlowInEasing),
            ) { it },
    ) {
        if (hasCameraPermission.value) {
            RalbeToQrCameraPreview(
                currentLanguage = currentLanguage,
                isCapturing = isCapturing.value,
                onQrCodeDetected = { code ->
                    if (detectedCode.value == null) {
                        detectedCode.value = code
                    }
                },
                onClose = { requestDismiss(visible, scope, isClosing, latestOnDismiss) },
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            QrCameraPermissionContent(
                currentLanguage = currentLanguage,
                onRequestPermission = {
                    permissionRequested.value = true
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                },
                onClose = { requestDismiss(visible, scope, isClosing, latestOnDismiss) },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Permission prompt with a spinner, an explanation and a button that starts the system request.
 * Unlike the camera view, its close button is never disabled.
 */
@Composable
private fun QrCameraPermissionContent(
    currentLanguage: String,
    onRequestPermission: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = RalbeToTheme.colors
    Box(modifier = modifier.background(colors.background)) {
        Box(
            modifier =
                Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding()
                    .padding(start = 12.dp, top = 10.dp)
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.18f)),
            contentAlignment = Alignment.Center,
        ) {
            IconButton(
                onClick = onClose,
                modifier = Modifier.fillMaxSize(),
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = localize(currentLanguage, "بستن", "Close", "إغلاق"),
                    tint = colors.textPrimary,
                )
            }
        }
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(42.dp),
                color = colors.yellow,
                strokeWidth = 2.dp,
            )
            Spacer(modifier = Modifier.height(22.dp))
            Text(
                text =
                    localize(
                        currentLanguage,
                        "\u0628\u0631\u0627\u06cc \u0627\u0633\u06a9\u0646 \u06a9\u062f QR \u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0648\u0631\u0628\u06cc\u0646 \u0644\u0627\u0632\u0645 \u0627\u0633\u062a.",
                        "Camera access is required to scan QR codes.",
                        "\u064a\u0644\u0632\u0645 \u0627\u0644\u0648\u0635\u0648\u0644 \u0625\u0644\u0649 \u0627\u0644\u0643\u0627\u0645\u064a\u0631\u0627 \u0644\u0645\u0633\u062d \u0631\u0645\u0632 QR.",
                    ),
                textAlign = TextAlign.Center,
                style =
                    TextStyle(
                        color = colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = NexParkFontFamily,
                        lineHeight = 22.sp,
                    ),
            )
            Spacer(modifier = Modifier.height(20.dp))
            Button(
                onClick = onRequestPermission,
                shape = RoundedCornerShape(12.dp),
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = colors.yellow,
                        contentColor = Color.Black,
                    ),
            ) {
                Text(text = localize(currentLanguage, "اجازه دسترسی", "Allow access", "السماح بالوصول"))
            }
        }
    }
}

/**
 * Draws four rounded corner brackets inside a square canvas placed frameTop below its parent's
 * top. One top-left bracket path is built and drawn four times, rotated about the canvas centre.
 * Because the canvas is square, each rotation lands the bracket on another corner.
 */
@Composable
private fun QrCornerFrame(
    frameSize: Dp,
    frameTop: Dp,
    modifier: Modifier = Modifier,
) {
    val cornerRadius = 18.dp
    val cornerLength = 12.dp
    val strokeWidth = 3.dp
    Canvas(modifier = modifier.padding(top = frameTop).size(frameSize)) {
        val radiusPx = cornerRadius.toPx()
        val lengthPx = cornerLength.toPx()
        val strokePx = strokeWidth.toPx()
        // Offsets the path by half the stroke width so the 3dp stroke is not clipped at the canvas
        // edge.
        val inset = strokePx / 2f
        // Top-left corner; the other three are drawn by rotating the square frame.
        val corner =
            Path().apply {
                // Starts 1.5 + 18 + 12 = 31.5dp down the left edge. A 12dp line runs up into an
                // 18dp-radius arc, then a 12dp line runs along the top.
                moveTo(inset, inset + radiusPx + lengthPx)
                lineTo(inset, inset + radiusPx)
                // Sweeps 90° from the left-pointing angle (180°) to the top (270°). With
                // forceMoveTo false the arc joins the previous line instead of starting a new
                // contour.
                arcTo(
                    Rect(inset, inset, inset + 2f * radiusPx, inset + 2f * radiusPx),
                    180f,
                    90f,
                    false,
                )
                lineTo(inset + radiusPx + lengthPx, inset)
            }
        for (angle in listOf(0f, 90f, 180f, 270f)) {
            rotate(angle) {
                drawPath(
                    path = corner,
                    color = Color.White,
                    style = Stroke(width = strokePx, cap = StrokeCap.Round),
                )
            }
        }
    }
}

/**
 * Dims the whole area at 60% black, then clears a rounded square centred horizontally with its top
 * at frameTop. It uses the same 18dp radius as the brackets, so the hole lines up with them. The
 * Clear blend only shows the camera through because the parent draws into an offscreen layer.
 */
@Composable
private fun QrDimmedBackgroundWithCutout(
    frameSize: Dp,
    frameTop: Dp,
    modifier: Modifier = Modifier,
) {
    val cornerRadius = 18.dp
    Canvas(modifier = modifier) {
        val sizePx = frameSize.toPx()
        val topPx = frameTop.toPx()
        val radiusPx = cornerRadius.toPx()
        drawRect(color = Color.Black.copy(alpha = 0.6f))
        drawRoundRect(
            color = Color.Transparent,
            topLeft = Offset((size.width - sizePx) / 2f, topPx),
            size = Size(sizePx, sizePx),
            cornerRadius = CornerRadius(radiusPx, radiusPx),
            blendMode = BlendMode.Clear,
        )
    }
}

/**
 * Does nothing while hidden or already closing. isClosing stays set through the exit animation, so
 * a code seen meanwhile is not handed on; the next show resets it, so a later show can close again.
 */
private fun requestDismiss(
    visible: Boolean,
    scope: CoroutineScope,
    isClosing: MutableState<Boolean>,
    latestOnDismiss: State<() -> Unit>,
) {
    if (visible && !isClosing.value) {
        isClosing.value = true
        // The dismiss callback runs in a coroutine in the composition's scope rather than inline;
        // the flag is already set, so repeated taps cannot queue it again.
        scope.launch {
            latestOnDismiss.value()
        }
    }
}

/**
 * Picks one of three strings by the language code. For example, "en", " EN-us " and "english" all
 * give the English string, values starting with "ar" give the Arabic one, and any other value
 * falls back to the first (Persian) string.
 */
private fun localize(
    currentLanguage: String,
    persian: String,
    english: String,
    arabic: String,
): String {
    // Locale.ROOT keeps lowercasing independent of the device locale, so a code such as "EN" still
    // matches under Turkish rules.
    val language = currentLanguage.trim().lowercase(Locale.ROOT)
    if (language.startsWith("en")) {
        return english
    }
    if (language.startsWith("ar")) {
        return arabic
    }
    return persian
}

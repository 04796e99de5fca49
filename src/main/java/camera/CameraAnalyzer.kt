/*
 * Crops each camera frame to the on-screen scanner box and passes it to plate recognition. analyze
 * skips frames while the screen is destroyed, locked, loading or offline. Otherwise it converts
 * the ImageProxy to a bitmap and rotates it upright. It then maps the normalized crop rect onto
 * the part of the frame the preview actually shows, and hands the recognizer's result plus the
 * full frame to PlateSearchViewModel. Every path closes the image and recycles the bitmaps it
 * created.
 */
package camera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect

import java.util.concurrent.atomic.AtomicBoolean


class CameraAnalyzer(private val isDestroyed: AtomicBoolean, private val previewView: PreviewView, private val cropRect: Rect, private val plateRecognizer: PlateRecognizer, private val resultCallback: PlateSearchViewModel, private val uiState: State<CameraUiState>, private val isLoadingState: State<Boolean>, private val isOfflineState: State<Boolean>) : ImageAnalysis.Analyzer {
    override fun analyze(imageProxy: ImageProxy) {
        // Each skip path must still close the proxy; an unclosed image holds the analysis buffer
        // and no newer frame is delivered.
        if (isDestroyed.get() || uiState.value.isLocked || isLoadingState.value || isOfflineState.value) {
            imageProxy.close()
            return
        }
        // Declared outside the try so the finally block can recycle whichever bitmaps were created
        // before any failure.
        var cropped: Bitmap? = null
        var rotated: Bitmap? = null
        try {
            val source = imageProxy.toBitmap()
            // Rotating by rotationDegrees makes the bitmap upright, so its axes line up with the
            // preview's width and height used below.
            val matrix = Matrix().apply { postRotate(imageProxy.imageInfo.rotationDegrees.toFloat()) }
            val frame = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true).also { rotated = it }
            source.recycle()
            // Map the normalized crop rect onto the part of the frame visible in the preview
            val scale = Math.max(previewView.width.toFloat() / frame.width, previewView.height.toFloat() / frame.height)
            val vw = previewView.width.toFloat() / scale
            val vh = previewView.height.toFloat() / scale
            val x = (cropRect.left * vw + (frame.width - vw) / 2f).toInt()
            val y = (cropRect.top * vh + (frame.height - vh) / 2f).toInt()
            // The origin is clamped into the frame, and the size is capped so the crop cannot run
            // past the right or bottom edge.
            cropped = Bitmap.createBitmap(frame, x.coerceIn(0, frame.width - 1), y.coerceIn(0, frame.height - 1), Math.min((cropRect.width * vw).toInt(), frame.width - x), Math.min((cropRect.height * vh).toInt(), frame.height - y))
            // The plate framed by the crop goes to the recognizer; the view model locks on a found plate.
            resultCallback.onFrameAnalyzed(plateRecognizer.recognize(cropped), frame)
        } catch (e: Exception) {
            // Any failure drops only this frame; the next frame is analyzed normally.
            Log.e("APP_DEBUG", "Analysis error", e)
        } finally {
            imageProxy.close()
            cropped?.recycle()
            rotated?.recycle()
        }
    }
}

// Stand-in for MlKitAnalyzer of androidx.camera:camera-mlkit-vision, which no served package
// provides: it hands camera frames to no detector and reports an empty result for each, so the
// QR scanner screen runs without a camera.
package androidx.camera.mlkit.vision

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.util.Consumer
import com.google.mlkit.vision.interfaces.Detector
import java.util.concurrent.Executor

class MlKitAnalyzer(
    private val detectors: List<Detector<*>>,
    private val targetCoordinateSystem: Int,
    private val executor: Executor,
    private val consumer: Consumer<Result>,
) : ImageAnalysis.Analyzer {

    override fun analyze(image: ImageProxy) {
        image.close()
        executor.execute { consumer.accept(Result(emptyMap())) }
    }

    /** What each detector found in one frame; the stand-in finds nothing. */
    class Result(private val values: Map<Detector<*>, Any?>) {
        @Suppress("UNCHECKED_CAST")
        fun <T> getValue(detector: Detector<T>): T? = values[detector] as T?
    }
}

// Stand-in for MlKitAnalyzer of androidx.camera:camera-mlkit-vision, which no served package
// provides: it decodes each camera frame with ZXing (com.google.zxing:core) and reports the QR codes
// found as the result of each barcode detector it was given, as ML Kit's barcodes (an empty list for
// a frame without a code); detectors of other kinds get no value.
package androidx.camera.mlkit.vision

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.util.Consumer
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.interfaces.Detector
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import java.util.concurrent.Executor

class MlKitAnalyzer(
    private val detectors: List<Detector<*>>,
    private val targetCoordinateSystem: Int,
    private val executor: Executor,
    private val consumer: Consumer<Result>,
) : ImageAnalysis.Analyzer {

    override fun analyze(image: ImageProxy) {
        val codes = try { qrCodes(image.toBitmap()) } finally { image.close() }
        val values = detectors.filter { it.detectorType == Detector.TYPE_BARCODE_SCANNING }.associateWith { codes }
        executor.execute { consumer.accept(Result(values)) }
    }

    /** The QR codes in [frame], in the frame's coordinates. */
    private fun qrCodes(frame: Bitmap): List<Barcode> {
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels)))
        val found = try {
            QRCodeMultiReader().decodeMultiple(bitmap, mapOf(DecodeHintType.TRY_HARDER to true))
        } catch (e: ReaderException) {
            emptyArray()
        }
        return found.map { Barcode(QrCode(it)) }
    }

    /** One decoded QR code as ML Kit describes it: a link is a URL, anything else text; no raw bytes. */
    private class QrCode(private val found: com.google.zxing.Result) : BarcodeSource {
        private val corners = found.resultPoints.orEmpty().filterNotNull().map { Point(it.x.toInt(), it.y.toInt()) }
        private val isUrl = Regex("^https?://\\S+$", RegexOption.IGNORE_CASE).matches(found.text)

        override fun getFormat() = Barcode.FORMAT_QR_CODE
        override fun getValueType() = if (isUrl) Barcode.TYPE_URL else Barcode.TYPE_TEXT
        override fun getBoundingBox(): Rect? = corners.takeIf { it.isNotEmpty() }
            ?.let { p -> Rect(p.minOf { it.x }, p.minOf { it.y }, p.maxOf { it.x }, p.maxOf { it.y }) }
        override fun getCalendarEvent(): Barcode.CalendarEvent? = null
        override fun getContactInfo(): Barcode.ContactInfo? = null
        override fun getDriverLicense(): Barcode.DriverLicense? = null
        override fun getEmail(): Barcode.Email? = null
        override fun getGeoPoint(): Barcode.GeoPoint? = null
        override fun getPhone(): Barcode.Phone? = null
        override fun getSms(): Barcode.Sms? = null
        override fun getUrl(): Barcode.UrlBookmark? = if (isUrl) Barcode.UrlBookmark(null, found.text) else null
        override fun getWifi(): Barcode.WiFi? = null
        override fun getDisplayValue(): String = found.text
        override fun getRawValue(): String = found.text
        override fun getRawBytes(): ByteArray? = null
        override fun getCornerPoints(): Array<Point> = corners.toTypedArray()
    }

    /** What each detector found in one frame. */
    class Result(private val values: Map<Detector<*>, Any?>) {
        @Suppress("UNCHECKED_CAST")
        fun <T> getValue(detector: Detector<T>): T? = values[detector] as T?
    }
}

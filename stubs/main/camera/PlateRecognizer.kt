// Stand-in for the licence-plate recognition engine of the camera scan, which no served package
// provides: it reads no pixels and answers with the plate that the tester has set.
package camera

import android.graphics.Bitmap

class PlateRecognizer {
    /** The plate text of the frame, or null while the tester has set none. */
    fun recognize(frame: Bitmap): String? = plate

    companion object {
        @Volatile
        var plate: String? = null
    }
}

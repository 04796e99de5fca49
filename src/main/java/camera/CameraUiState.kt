/*
 * Immutable camera screen state; userStatus, isLocked and iconMap have no defaults, so every
 * instance must supply them.
 */
package camera

import android.graphics.Bitmap

data class CameraUiState(val stabilizedRecognition: String? = null, val isScanningActive: Boolean = true, val userStatus: String, val isLocked: Boolean, val recognitionSuccess: Boolean = true, val lockedFullBitmap: Bitmap? = null, val iconMap: Map<String, String>, val isInitializing: Boolean = false)

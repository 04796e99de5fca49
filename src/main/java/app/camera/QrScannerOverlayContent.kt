package app.camera

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.components.qr.QrCornerFrame
import ir.ralbeto.app.ui.components.qr.QrDimmedBackground

/**
 * Restart lambda that re-invokes one of the QR overlay composables with its captured arguments.
 * [variant] 0 selects the corner frame, any other value the dimmed background.
 */
class QrScannerOverlayContent(
    private val reticleWidth: Float,
    private val reticleHeight: Float,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {
    /**
     * The passed flags are ignored; the captured flags get bit 0 set so the restarted composable
     * runs again instead of skipping on unchanged arguments.
     */
    override fun invoke(composer: Composer, ignoredChanged: Int) {
        // 0 draws the corner frame and every other value the dimmed background.
        when (variant) {
            0 -> QrCornerFrame(
                reticleWidth,
                reticleHeight,
                modifier,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            else -> QrDimmedBackground(
                reticleWidth,
                reticleHeight,
                modifier,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
        }
    }
}

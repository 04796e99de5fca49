/*
 * Holds the arguments of a composable call so it can be rerun as a function taking a Composer and
 * an Int. Kind 0 replays the page top bar and any other kind replays the QR camera permission
 * content, both with the same stored title, click callbacks and modifier.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.components.RalbeToPageTopBarKt
import ir.ralbeto.app.ui.components.qr.RalbeToQrScannerOverlayKt

class ScreenContentLambda(
    private val title: String,
    private val onNavigationClick: kotlin.jvm.functions.Function0<kotlin.Unit>,
    private val onActionClick: kotlin.jvm.functions.Function0<kotlin.Unit>,
    private val modifier: Modifier,
    private val changedBits: Int,
    private val defaultBits: Int,
    private val kind: Int
) : kotlin.jvm.functions.Function2<Composer?, Int, kotlin.Unit> {
    override fun invoke(p0: Composer?, p1: Int) {
        when(kind) {
            // The low bit of changedBits is set before it goes through u2.d_2.E, while defaultBits
            // is passed unchanged.
            0 -> RalbeToPageTopBarKt.RalbeToPageTopBar(title, onNavigationClick, onActionClick, modifier, p0, u2.d_2.E(changedBits or 1), defaultBits)
            else -> RalbeToQrScannerOverlayKt.qrCameraPermissionContent(title, onNavigationClick, onActionClick, modifier, p0, u2.d_2.E(changedBits or 1), defaultBits)
        }
    }
}

/*
 * Replays one of four composable calls with the same color, onDismiss and enabled arguments when
 * Compose restarts the group. Kinds 0, 1 and 2 call into BackdropScaffoldKt, DrawerKt and
 * ModalBottomSheetKt. Any other kind calls into ModalBottomSheet_androidKt.
 */
package app.ui.widgets

import androidx.compose.material.BackdropScaffoldKt
import androidx.compose.material.DrawerKt
import androidx.compose.material.ModalBottomSheetKt
import androidx.compose.material3.ModalBottomSheet_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

class OverlayLambda(
    val color: Color,
    val onDismiss: () -> Unit,
    val enabled: Boolean,
    val changedBits: Int,
    val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Each branch sets bit 0 of changedBits so the replayed call is treated as forced and
            // does not skip.
            0 -> BackdropScaffoldKt.c(
                color,
                onDismiss, enabled, composer, updateChangedFlags(changedBits or 1)
            )

            1 -> DrawerKt.a(
                color,
                onDismiss, enabled, composer, updateChangedFlags(changedBits or 1)
            )

            2 -> ModalBottomSheetKt.a(
                color,
                onDismiss, enabled, composer, updateChangedFlags(changedBits or 1)
            )

            else -> ModalBottomSheet_androidKt.a(
                color, onDismiss, enabled, composer, updateChangedFlags(changedBits or 1)
            )
        }
    }
}

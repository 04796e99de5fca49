/*
 * Replays one ParkingActionButton call with the arguments captured at construction, so the button
 * can be composed again on its own.
 */
package app.parking.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import ir.ralbeto.app.ui.features.parkings.ParkingActionButton
import kotlin.jvm.internal.Lambda

class ParkingSheetComponentLambda(
    val modifier: Modifier,
    val title: String,
    val badgeCount: Int?,
    val backgroundColor: Color,
    val contentColor: Color,
    val shape: Shape,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val defaultMask: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The stored change flags are or-ed with 1 and passed through updateChangedFlags before
        // reuse, and defaultMask passes through unchanged. The flags the composer hands to invoke
        // are not used.
        ParkingActionButton(
            modifier,
            title,
            badgeCount,
            backgroundColor,
            contentColor,
            shape,
            enabled,
            onClick,
            composer,
            updateChangedFlags(this.changed or 1),
            defaultMask
        )
    }

}

/*
 * Holds the arguments of one showVehiclePlateTextField call so Compose can run it again later.
 * Each invocation passes the stored title, callbacks, modifier, sheet state and colors through
 * unchanged, together with the given composer and a mask built from the stored flags.
 */
package app.cars.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.components.showVehiclePlateTextField
import kotlin.jvm.internal.Lambda

class AddVehicleSheetLambda(
    @JvmField val title: String,
    @JvmField val onConfirm: Function1<Any, Unit>,
    @JvmField val modifier: Modifier,
    @JvmField val subtitle: String,
    @JvmField val onAction: Function0<Unit>,
    @JvmField val sheetState: m3.u_2,
    @JvmField val backgroundColor: Long,
    @JvmField val contentColor: Long,
    @JvmField val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        mask0: Int,
    ) {
        // Bit 0 is set on the stored flags, not on mask0, before updateChangedFlags adjusts them
        // for the call.
        val mask = changed or 0x1
        showVehiclePlateTextField(
            title = title,
            onConfirm = onConfirm,
            modifier = modifier,
            subtitle = subtitle,
            onAction = onAction,
            sheetState = sheetState,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            composer = composer,
            mask = updateChangedFlags(mask),
        )
    }
}

/*
 * Holds the arguments of one of four composable calls in eight untyped fields and replays that
 * call when invoked with a Composer. Each constructor fixes screenType and maps its parameters
 * onto the fields. invoke casts the fields back by the same mapping, so a field's meaning depends
 * on screenType. The first constructor takes the type as a parameter, the second always yields 2
 * and the third 3.
 */
package app.cars.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.SliderKt
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.privacy.ActiveDeviceUiModel
import app.wifi.WifiProvisioningInfo
import ir.ralbeto.app.ui.features.cars.showInvoiceCard
import ir.ralbeto.app.ui.features.parkings.showParkingWifiProvisioningSection
import ir.ralbeto.app.ui.features.profile.privacy.displayTerminateDeviceActionSheet

class ScreenContentLambda2 : Function2<Composer, Int, Unit> {
    val screenType: Int
    val target: Any?
    val name: Any?
    val isEnabled: Boolean
    val onSelect: Any?
    val onAction: Function<*>
    /**
     * Any? because the second and third constructors store a WifiProvisioningInfo or a String here
     * rather than a callback.
     */
    val onSecondaryAction: Any?
    val changed: Int

    constructor(
        target: Any?,
        name: Any?,
        isEnabled: Boolean,
        onSelect: Any?,
        onAction: Function<*>,
        onSecondaryAction: Function<*>,
        changed: Int,
        screenType: Int,
    ) {
        this.screenType = screenType
        this.target = target
        this.name = name
        this.isEnabled = isEnabled
        this.onSelect = onSelect
        this.onAction = onAction
        this.onSecondaryAction = onSecondaryAction
        this.changed = changed
    }

    constructor(
        networkName: String,
        ssidLabel: String,
        wifi: WifiProvisioningInfo,
        isEnabled: Boolean,
        onSelect: () -> Unit,
        onAction: () -> Unit,
        changed: Int,
    ) {
        // networkName goes into name and ssidLabel into target; type 2 in invoke passes name
        // first, so the original order is restored.
        this.screenType = 2
        this.name = networkName
        this.target = ssidLabel
        this.onSecondaryAction = wifi
        this.isEnabled = isEnabled
        this.onSelect = onSelect
        this.onAction = onAction
        this.changed = changed
    }

    constructor(
        model: ActiveDeviceUiModel,
        baseDeviceId: String,
        isEnabled: Boolean,
        modelName: String,
        onSelect: () -> Unit,
        onAction: () -> Unit,
        changed: Int,
    ) {
        this.screenType = 3
        this.target = model
        this.name = baseDeviceId
        this.isEnabled = isEnabled
        // modelName is kept in onSecondaryAction and comes back as the fourth argument of the
        // device sheet call.
        this.onSecondaryAction = modelName
        this.onSelect = onSelect
        this.onAction = onAction
        this.changed = changed
    }

    override fun invoke(composer: Composer, changed: Int) {
        // Types 0 and 1 are reached only through the first constructor; a screenType outside 0 to
        // 2 takes the device sheet branch, and a field of the wrong type fails its cast with
        // ClassCastException.
        when (screenType) {
            // Like every branch, this passes the flags stored at construction with the lowest bit
            // set and ignores the changed argument.
            0 -> showInvoiceCard(
                this.target as CarInvoiceUiModel,
                this.name as String,
                this.isEnabled,
                this.onSelect as () -> Unit,
                this.onAction as () -> Unit,
                this.onSecondaryAction as () -> Unit,
                composer,
                updateChangedFlags(this.changed or 1),
            )
            1 -> SliderKt.c(
                target as Modifier,
                name as SliderState,
                isEnabled,
                onSelect as MutableInteractionSource,
                onAction as Function3<SliderState, Composer, Int, Unit>,
                onSecondaryAction as Function3<SliderState, Composer, Int, Unit>,
                composer,
                updateChangedFlags(this.changed or 1),
            )
            2 -> showParkingWifiProvisioningSection(
                this.name as String,
                this.target as String,
                this.onSecondaryAction as WifiProvisioningInfo,
                this.isEnabled,
                this.onSelect as () -> Unit,
                this.onAction as () -> Unit,
                composer,
                updateChangedFlags(this.changed or 1),
            )
            else -> displayTerminateDeviceActionSheet(
                this.target as ActiveDeviceUiModel,
                this.name as String,
                this.isEnabled,
                this.onSecondaryAction as String,
                this.onSelect as () -> Unit,
                this.onAction as () -> Unit,
                composer,
                updateChangedFlags(this.changed or 1),
            )
        }
    }
}

/*
 * Restart callback for one device row: it calls the primary or secondary item composable with the
 * stored item value and the captured changed flags, low bit set, after passing them through
 * updateChangedFlags.
 */
package app.privacy

import androidx.compose.runtime.Composer
import ir.ralbeto.app.ui.features.profile.privacy.ActiveDevicesScreenKt
import kotlin.jvm.internal.Lambda
import runtime.ComposerUtils

class ActiveDeviceItemContent(
    val changedFlags: Int,
    val variant: Int,
    val itemValue: Long
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        val variant = this.variant
        // Only variant 0 selects the primary item; every other value goes to the secondary one.
        when (variant) {
            0 -> {
                val updatedFlags: Int = ComposerUtils.updateChangedFlags(changedFlags or 1)
                ActiveDevicesScreenKt.PrimaryDeviceItem(itemValue, composer, updatedFlags)
            }
            else -> {
                val updatedFlags: Int = ComposerUtils.updateChangedFlags(changedFlags or 1)
                ActiveDevicesScreenKt.SecondaryDeviceItem(itemValue, composer, updatedFlags)
            }
        }
    }
}

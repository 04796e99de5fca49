/*
 * Wraps a stored call to displayActiveDevices so the composer can run it again. Every run passes
 * the same captured devices, title and callbacks.
 */
package app.privacy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ActiveDevicesScreenLambda(
    private val devices: List<ActiveDeviceUiModel>,
    private val title: String,
    private val onDeviceSelected: (ActiveDeviceUiModel) -> Unit,
    private val onBack: () -> Unit,
    private val changedFlags: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The composer's changed argument is not used. Each run rebuilds its flags from the stored
     * changedFlags with the low bit forced on, passed through updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Both variants restart the same screen composable.
        when (kind) {
            0 -> {
                val newFlags = updateChangedFlags(changedFlags or 0x1)
                displayActiveDevices(
                    devices = devices,
                    title = title,
                    onDeviceSelected = onDeviceSelected,
                    onBack = onBack,
                    composer = composer,
                    changedFlags = newFlags
                )
            }
            else -> {
                val newFlags = updateChangedFlags(changedFlags or 0x1)
                displayActiveDevices(
                    devices = devices,
                    title = title,
                    onDeviceSelected = onDeviceSelected,
                    onBack = onBack,
                    composer = composer,
                    changedFlags = newFlags
                )
            }
        }
    }
}

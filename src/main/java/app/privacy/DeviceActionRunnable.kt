/*
 * Packs a no-argument click action in one of two modes, chosen by the constructor used. One mode
 * hands the device to a selection callback. The other asks the view model to end that device's
 * session. target holds either the callback or the view model, and kind decides how it is cast
 * back.
 */
package app.privacy

import androidx.lifecycle.viewModelScope
import app.core.platform.LoadingState
import app.remote.terminateDevice
import kotlinx.coroutines.launch

class DeviceActionRunnable : Function0<Unit> {

    private var kind: Int = 0
    private var target: Any? = null
    private var device: ActiveDeviceUiModel? = null

    constructor(onDeviceSelected: (ActiveDeviceUiModel) -> Unit, device: ActiveDeviceUiModel) {
        this.kind = 0
        this.target = onDeviceSelected
        this.device = device
    }

    constructor(device: ActiveDeviceUiModel, viewModel: ActiveDevicesViewModel) {
        this.kind = 1
        this.target = viewModel
        this.device = device
    }

    override fun invoke() {
        when (this.kind) {
            0 -> {
                val callback = this.target as Function1<ActiveDeviceUiModel, Unit>
                // Both constructors store a non-null device, so the non-null assertion holds.
                callback.invoke(this.device!!)
            }
            else -> {
                val v = this.device
                // A device without an id ends the action without any request.
                val id = v?.id ?: return
                val viewModel = this.target as ActiveDevicesViewModel
                val state = viewModel.mutableDeviceAction.value
                // Ignore the request while a previous one is still running.
                if (state !is LoadingState) {
                    // Each emitted state is written straight into mutableDeviceAction, so
                    // observers of deviceAction see every state in order.
                    viewModel.viewModelScope.launch {
                        viewModel.repository.terminateDevice(id).collect {
                            viewModel.mutableDeviceAction.value = it
                        }
                    }
                }
            }
        }
    }
}

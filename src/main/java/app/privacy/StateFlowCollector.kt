/*
 * Sends each UiState a flow emits into one of the view model's mutable states, with kind choosing
 * where it goes. Kinds 0 and 1 write the main UI state, kind 2 writes the revoke state, and any
 * other kind writes the device-action state. When a revoke or device action succeeds, it calls
 * collectDevices on the owner before it publishes the result.
 */
package app.privacy

import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import kotlinx.coroutines.flow.FlowCollector

// kind selects which of the owner's states the collected values are written to.
class StateFlowCollector(
    val owner: ActiveDevicesViewModel,
    val kind: Int
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>): Unit {
        when (this.kind) {
            0 -> {
                val uiState = this.owner.mutableUiState
                uiState.value = value
            }
            1 -> {
                // Kind 1 drops LoadingState, so the previous value stays in the UI state while
                // loading.
                if (value !is LoadingState) {
                    val uiState = this.owner.mutableUiState
                    uiState.value = value
                }
            }
            2 -> {
                this.emitRevokeState(value)
            }
            else -> {
                this.emitDeviceAction(value)
            }
        }
    }

    suspend fun emitRevokeState(value: UiState<*>) {
        if (value is LoadingState || value is ErrorState) {
            val revokeState = this.owner.mutableRevokeState
            revokeState.value = value
        } else if (value is SuccessState) {
            this.owner.collectDevices()
            val revokeState = this.owner.mutableRevokeState
            revokeState.value = value
        }
    }

    suspend fun emitDeviceAction(value: UiState<*>) {
        if (value is LoadingState) {
            val deviceAction = this.owner.mutableDeviceAction
            deviceAction.value = value
        } else if (value is ErrorState) {
            val deviceAction = this.owner.mutableDeviceAction
            deviceAction.value = value
            val signOutState = this.owner.mutableSignOutState
            // An error also sets the sign-out state to null, while LoadingState leaves it as it
            // is. Values of any other state type are ignored in both the revoke and the
            // device-action routes.
            signOutState.value = null
        } else if (value is SuccessState) {
            this.owner.collectDevices()
            val deviceAction = this.owner.mutableDeviceAction
            deviceAction.value = value
            val signOutState = this.owner.mutableSignOutState
            signOutState.value = null
        }
    }
}

/*
 * Click callback whose variant picks one of three resets of the view model's state and the shared
 * confirmation flag.
 */
package app.privacy

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ActiveDevicesActions(
    val viewModel: ActiveDevicesViewModel,
    val confirmState: MutableState<Boolean?>,
    val variant: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val variant = this.variant
        val viewModel = this.viewModel
        val confirmState = this.confirmState
        when (variant) {
            0 -> {
                // Variant 0 clears the revoke result before showing confirmation; variant 1 clears
                // confirmation to null along with the device action and sign-out result; any other
                // value sets it to false and clears the revoke result.
                viewModel.mutableRevokeState.value = null
                confirmState.value = true
            }
            1 -> {
                confirmState.value = null
                viewModel.mutableDeviceAction.value = null
                viewModel.mutableSignOutState.value = null
            }
            else -> {
                confirmState.value = false
                viewModel.mutableRevokeState.value = null
            }
        }
    }
}

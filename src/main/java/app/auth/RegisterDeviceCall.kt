package app.auth

import ir.ralbeto.app.data.network.dto.DeviceRegistrationRequest

// Sends the device registration request to the API
internal class RegisterDeviceCall(val viewModel: PendingDepositViewModel, val deviceType: Long, val userId: Int) {
    /**
     * Wrapped as a suspend operator so it can be handed to safeApiCall as a function reference.
     */
    suspend operator fun invoke() =
        viewModel.apiService.registerDevice(DeviceRegistrationRequest(deviceType, userId))
}

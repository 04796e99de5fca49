package app.auth

import ir.ralbeto.app.data.network.dto.DeviceRegistrationRequest

// Sends the device registration request to the API
class RegisterDeviceCall(val viewModel: AppStore, val deviceType: Long, val userId: Int) {
    /**
     * Wrapped as a suspend operator so it can be handed to safeApiCall as a function reference.
     */
    suspend operator fun invoke() =
        viewModel.apiService.registerDevice(DeviceRegistrationRequest(deviceType, userId))
}

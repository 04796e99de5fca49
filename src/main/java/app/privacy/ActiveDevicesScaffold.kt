/*
 * Lays out the active-devices screen as a Box holding a Scaffold with ActiveDevicesContent, plus
 * up to three sheets drawn as later Box children, so they appear above the page. A non-null
 * showSelectedState opens the single-device terminate sheet, showTerminateState opens the
 * terminate-all sheet, and helpSheetVisible drives the help center host. Each sheet's dismiss
 * callback clears its own holder, which removes that sheet on the next recomposition.
 */
package app.privacy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ir.ralbeto.app.data.remote.dto.DeviceDto
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.features.profile.privacy.displayTerminateAllDevicesActionSheet
import ir.ralbeto.app.ui.features.profile.privacy.displayTerminateDeviceActionSheet
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.UiState
import app.theme.ParkColors

class ActiveDevicesScaffold(
    val theme: ParkColors,
    val language: String,
    val viewModel: ActiveDevicesViewModel,
    val userEmail: String,
    val onBack: () -> Unit,
    val helpSheetVisible: MutableState<Boolean>,
    val devicesState: State<UiState<List<DeviceDto>>>,
    val showSelectedState: MutableState<ActiveDeviceUiModel?>,
    val showTerminateState: MutableState<Boolean>,
    val selectedDeviceState: State<String?>,
    val devicesStateFlow: State<UiState<String?>>,
    val terminateStateFlow: State<UiState<String?>>,
) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxSize().background(theme.background)) {
            // Zero content insets keep the Scaffold from adding system-bar padding, and the
            // content draws its own bar anyway.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                containerColor = theme.background,
                contentWindowInsets = WindowInsets(0, 0, 0, 0),
            ) { padding ->
                ActiveDevicesContent(
                    theme,
                    language,
                    onBack,
                    viewModel,
                    helpSheetVisible,
                    devicesState,
                    showSelectedState,
                    showTerminateState,
                )(padding)
            }
            val selectedDevice = showSelectedState.value
            if (selectedDevice != null) {
                // Only the device whose termination is in flight shows the loading state.
                val isTerminating = selectedDeviceState.value == selectedDevice.id &&
                    devicesStateFlow.value is LoadingState
                // Only an ErrorState yields a message; every other state passes null to the sheet.
                val error = devicesStateFlow.value as? ErrorState
                displayTerminateDeviceActionSheet(
                    selectedDevice,
                    language,
                    isTerminating,
                    error?.message,
                    { showSelectedState.value = null },
                    { viewModel.terminateDevice(selectedDevice) },
                )
            }
            // The terminate-all sheet takes its loading flag and error from terminateStateFlow,
            // and its confirm calls terminateAllDevices.
            if (showTerminateState.value) {
                val error = terminateStateFlow.value as? ErrorState
                displayTerminateAllDevicesActionSheet(
                    language,
                    terminateStateFlow.value is LoadingState,
                    error?.message,
                    { showTerminateState.value = false },
                    viewModel::terminateAllDevices,
                )
            }
            // The dismiss lambda is remembered so the host sees a stable callback, and it only
            // clears helpSheetVisible.
            HelpCenterSheetHost(
                helpSheetVisible.value,
                userEmail,
                language,
                remember { { helpSheetVisible.value = false } },
            )
        }
    }
}

/*
 * Renders the active-devices page as a top bar over a body chosen by the current devices UI state.
 * A loading state shows a skeleton. An error state shows a message with a retry wired to
 * viewModel.fetchDevices. A success state maps each DeviceDto into an ActiveDeviceUiModel and
 * hands the list to displayActiveDevices. The help, select and terminate-all actions only write to
 * the MutableState holders passed in, and the caller watches those holders to open its sheets.
 */
package app.privacy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ir.ralbeto.app.data.remote.dto.DeviceDto
import ir.ralbeto.app.ui.components.RalbeToPageTopBar
import ir.ralbeto.app.ui.features.profile.privacy.ActiveDevicesSkeletonContent
import ir.ralbeto.app.ui.features.profile.privacy.displayActiveDevices
import ir.ralbeto.app.ui.features.profile.privacy.displayErrorState
import ir.ralbeto.app.ui.features.profile.privacy.localizedText
import java.util.Locale
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.theme.ParkColors
import util.formatDate
import util.formatTime

/**
 * Keeps no state of its own beyond the holders it is given, so building a new instance on every
 * recomposition of the caller, as the scaffold does, loses nothing.
 */
class ActiveDevicesContent(
    val theme: ParkColors,
    val language: String,
    val onBack: () -> Unit,
    val viewModel: ActiveDevicesViewModel,
    val helpSheetVisible: MutableState<Boolean>,
    val devicesState: State<UiState<List<DeviceDto>>>,
    val showSelectedState: MutableState<ActiveDeviceUiModel?>,
    val showTerminateState: MutableState<Boolean>,
) {
    // The page draws its own top bar, so the scaffold padding is not applied.
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Column(modifier = Modifier.fillMaxSize().background(theme.background)) {
            // The title is picked from three variants by language, and the help action is
            // remembered so the top bar receives the same lambda instance on every recomposition.
            RalbeToPageTopBar(
                localizedText(
                    language,
                    "\u062f\u0633\u062a\u06af\u0627\u0647\u200c \u0647\u0627\u06cc \u0641\u0639\u0627\u0644",
                    "Active devices",
                    "\u0627\u0644\u0623\u062c\u0647\u0632\u0629 \u0627\u0644\u0646\u0634\u0637\u0629",
                ),
                onBack,
                remember { { helpSheetVisible.value = true } },
            )
            // Reading devicesState.value here makes this composable recompose on each state
            // change, and any UiState subtype other than the three handled draws nothing below the
            // bar.
            when (val state = devicesState.value) {
                is LoadingState -> ActiveDevicesSkeletonContent()
                is ErrorState -> displayErrorState(
                    if (state.message.isBlank()) {
                        // A blank server message falls back to a fixed localized text.
                        localizedText(
                            language,
                            "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u062f\u0633\u062a\u06af\u0627\u0647\u200c\u0647\u0627\u06cc \u0641\u0639\u0627\u0644",
                            "Failed to load active devices",
                            "\u0641\u0634\u0644 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0623\u062c\u0647\u0632\u0629 \u0627\u0644\u0646\u0634\u0637\u0629",
                        )
                    } else {
                        state.message
                    },
                    language,
                    viewModel::fetchDevices,
                )
                is SuccessState -> {
                    val devices = state.data
                    // The mapping reruns only when the list instance or the language changes, and
                    // null data becomes an empty list. Sorting descending on a Boolean puts true
                    // first, and the sort is stable, so [A false, B true, C null] becomes [B, A,
                    // C].
                    val items = remember(devices, language) {
                        (devices ?: emptyList())
                            .sortedWith(compareByDescending<DeviceDto> { it.isCurrent == true })
                            .map { dto ->
                                val platformName = dto.platform?.trim()?.lowercase(Locale.ROOT) ?: ""
                                // Trimmed blank values become null so later fallbacks apply; ip
                                // falls back to "-" here.
                                val deviceModel = dto.deviceModel?.trim()?.takeUnless { it.isBlank() }
                                val ip = dto.ip?.trim()?.takeUnless { it.isBlank() } ?: "-"
                                val appVersion = dto.appVersion?.trim()?.takeUnless { it.isBlank() }
                                // The first matching substring wins, and unknown or empty
                                // platforms fall to WEB. For example, "iPhone 14" lowercases to
                                // "iphone 14", misses "android" and "ios", and matches "iphone",
                                // giving IOS.
                                val platform = when {
                                    platformName.contains("android", false) -> DevicePlatform.ANDROID
                                    platformName.contains("ios", false) -> DevicePlatform.IOS
                                    platformName.contains("iphone", false) -> DevicePlatform.IOS
                                    platformName.contains("ipad", false) -> DevicePlatform.IOS
                                    platformName.contains("windows", false) -> DevicePlatform.WINDOWS
                                    platformName.contains("web", false) -> DevicePlatform.WEB
                                    else -> DevicePlatform.WEB
                                }
                                // The version is appended only when present, so Android with
                                // version "2.3.1" gets " v2.3.1" after its title, while a missing
                                // version leaves the title bare.
                                val appName = when (platform) {
                                    DevicePlatform.IOS -> "Parkly iOS" + (appVersion?.let { " v$it" } ?: "")
                                    DevicePlatform.ANDROID -> "Parkly Android" + (appVersion?.let { " v$it" } ?: "")
                                    DevicePlatform.WEB -> "Parkly Web" + (appVersion?.let { " v$it" } ?: "")
                                    DevicePlatform.WINDOWS -> "Parkly Windows" + (appVersion?.let { " v$it" } ?: "")
                                }
                                // The label is used only when deviceModel is null, and WEB, which
                                // also covers unrecognised platforms, gets the unknown-device
                                // label.
                                val deviceLabel = when (platform) {
                                    DevicePlatform.IOS -> "iOS device"
                                    DevicePlatform.ANDROID -> "Android device"
                                    DevicePlatform.WEB -> "Unknown device"
                                    DevicePlatform.WINDOWS -> "Windows device"
                                }
                                // Issued-at time shown as "date - time", or whichever part is available.
                                val lastActive = dto.iat?.takeIf { it.toLong() > 0L }?.let { iat ->
                                    val epoch = iat.toLong()
                                    val date = formatDate(epoch, language)
                                    val time = formatTime(epoch, language)
                                    if (!date.isBlank() && !time.isBlank()) {
                                        "$date - $time"
                                    } else if (date.isBlank()) {
                                        if (!time.isBlank()) time else "-"
                                    } else {
                                        date
                                    }
                                } ?: "-"
                                // A missing or blank id becomes null, but the device still stays
                                // in the list.
                                val id = dto.id?.trim()?.takeUnless { it.isBlank() }
                                // The title is the device model or the platform label, and the
                                // current flag is true only when isCurrent is exactly true, not
                                // null.
                                ActiveDeviceUiModel(
                                    id,
                                    deviceModel ?: deviceLabel,
                                    appName,
                                    ip,
                                    lastActive,
                                    platform,
                                    dto.isCurrent == true,
                                )
                            }
                    }
                    // Tapping a device stores it in showSelectedState, and the terminate-all
                    // action sets showTerminateState.
                    displayActiveDevices(
                        items,
                        language,
                        { device -> showSelectedState.value = device },
                        { showTerminateState.value = true },
                    )
                }
                else -> {}
            }
        }
    }
}

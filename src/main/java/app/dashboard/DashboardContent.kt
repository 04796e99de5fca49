/*
 * Lays out the dashboard screen as a full-size box painted with the theme background. Inside it, a
 * scaffold takes its top bar from UserTopBarLambda and its body from DashboardPaddedContent, and
 * the help sheet host and QR scanner overlay are drawn after it. The showScanner and showHelpSheet
 * MutableState flags are shared by the top bar, the body and both overlays. The overlays read the
 * flags for visibility and clear them on close. The constructor only stores values, and all
 * drawing happens when invoke runs in composition.
 */
package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.components.qr.RalbeToQrScannerOverlay
import app.viewmodel.DashboardItem
import app.viewmodel.DashboardUiState
import app.theme.ParkColors

internal class DashboardContent(
    private val state: ParkColors,
    private val config: ConfigResponse?,
    private val sessionToken: String,
    private val onScan: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val title: String,
    private val supportPhone: String,
    private val isGuest: Boolean,
    private val user: UserResponse,
    private val onLogout: () -> Unit,
    private val selectedTab: Int,
    private val showScanner: MutableState<Boolean>,
    private val showHelpSheet: MutableState<Boolean>,
    private val navController: DashboardUiState,
    private val items: List<DashboardItem>,
    private val onItemClick: (DashboardItem) -> Unit,
    private val isLoading: Boolean,
    private val cardTitle: String,
    private val sections: List<*>,
    private val onRetry: (String?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize().background(state.background),
            contentAlignment = Alignment.TopStart,
        ) {
            // Zero window insets keep the scaffold from adding system-bar padding. The
            // paddingValues handed to the body then cover only the top bar.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                containerColor = state.background,
                contentWindowInsets = WindowInsets(0, 0, 0, 0),
                topBar = {
                    UserTopBarLambda(
                        title,
                        supportPhone,
                        isGuest,
                        user,
                        onLogout,
                        selectedTab,
                        showScanner,
                        showHelpSheet,
                    )()
                },
                content = { paddingValues ->
                    DashboardPaddedContent(
                        onItemClick,
                        onRetry,
                        state,
                        sessionToken,
                        cardTitle,
                        items,
                        sections,
                        navController,
                        showHelpSheet,
                        showScanner,
                        isLoading,
                    )(paddingValues)
                },
            )
            // Drawn after the scaffold, so it sits above it. Its close callback resets
            // showHelpSheet, which hides it on the next recomposition. A null config passes a null
            // support number.
            HelpCenterSheetHost(
                showHelpSheet.value,
                config?.supportNumber,
                sessionToken,
                { showHelpSheet.value = false },
            )
            // The first callback clears showScanner. Scan results and dismissals are forwarded to
            // onScan and onDismiss.
            RalbeToQrScannerOverlay(
                showScanner.value,
                sessionToken,
                { showScanner.value = false },
                { onScan(it) },
                { onDismiss() },
            )
        }
    }
}
